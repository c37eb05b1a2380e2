/*
 * Iterates either an AsMapView's entries or one WrappedCollection's values, and the constructor
 * decides which. A null view marks value mode, which checks on each step that the collection still
 * uses the list it started with.
 */
package app.selling;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Two iterators in one: over an AsMapView's entries (key to wrapped list; remove empties the
 * list), or over a WrappedCollection's values (fails once the collection moved to another list).
 */
public class WrappedIterator implements Iterator {
  public final Iterator delegateIterator;
  final AsMapView view;
  final WrappedCollection collection;
  final List originalDelegate;
  Collection lastValues;

  public WrappedIterator(AsMapView view) {
    this.view = view;
    this.collection = null;
    this.originalDelegate = null;
    this.delegateIterator = view.backingMap.entrySet().iterator();
  }

  public WrappedIterator(WrappedCollection collection) {
    this(collection, collection.delegate.listIterator());
  }

  public WrappedIterator(WrappedCollection collection, Iterator delegateIterator) {
    this.view = null;
    this.collection = collection;
    this.originalDelegate = collection.delegate;
    this.delegateIterator = delegateIterator;
  }

  /**
   * refreshIfEmpty may swap in the key's new list. The iterator then walks a list that is no
   * longer used, so it fails instead.
   */
  public void validateIterator() {
    collection.refreshIfEmpty();
    if (collection.delegate != originalDelegate) {
      throw new ConcurrentModificationException();
    }
  }

  @Override
  public boolean hasNext() {
    if (view == null) {
      validateIterator();
    }
    return delegateIterator.hasNext();
  }

  @Override
  public Object next() {
    if (view == null) {
      validateIterator();
      return delegateIterator.next();
    }
    Map.Entry entry = (Map.Entry) delegateIterator.next();
    // Kept so that remove can empty the raw list after the entry leaves the backing map.
    lastValues = (Collection) entry.getValue();
    // The value is the live wrapped list from view.get, not the raw list.
    return new AbstractMap.SimpleImmutableEntry(entry.getKey(), view.get(entry.getKey()));
  }

  @Override
  public void remove() {
    delegateIterator.remove();
    if (view == null) {
      // Removing the last value takes the key out of the backing map.
      collection.removeIfEmpty();
    } else {
      lastValues.clear();
    }
  }
}
