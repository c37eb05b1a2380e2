package app.selling;

import java.util.AbstractList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Live value list of one multimap key. Adding the first value puts the list into the backing map,
 * removing the last takes it out. A sublist works through its ancestor, the key's whole list.
 */
public class WrappedCollection extends AbstractList {
  public final MultimapBase multimap;
  public final Object key;
  public List delegate;
  public final WrappedCollection ancestor;
  final List ancestorDelegate;

  public WrappedCollection(MultimapBase multimap, Object key, List delegate, WrappedCollection ancestor) {
    this.multimap = multimap;
    this.key = key;
    this.delegate = delegate;
    this.ancestor = ancestor;
    this.ancestorDelegate = ancestor == null ? null : ancestor.delegate;
  }

  /** Once emptied, the key may have got a new list in the map through the multimap: use it. */
  void refreshIfEmpty() {
    if (ancestor != null) {
      ancestor.refreshIfEmpty();
      if (ancestor.delegate != ancestorDelegate) {
        throw new ConcurrentModificationException();
      }
    } else if (delegate.isEmpty()) {
      List current = (List) multimap.backingMap.get(key);
      if (current != null) {
        delegate = current;
      }
    }
  }

  public void addToMap() {
    if (ancestor != null) {
      ancestor.addToMap();
    } else {
      multimap.backingMap.put(key, delegate);
    }
  }

  void removeIfEmpty() {
    if (ancestor != null) {
      ancestor.removeIfEmpty();
    } else if (delegate.isEmpty()) {
      multimap.backingMap.remove(key);
    }
  }

  @Override
  public int size() {
    refreshIfEmpty();
    return delegate.size();
  }

  @Override
  public Object get(int i) {
    refreshIfEmpty();
    return delegate.get(i);
  }

  @Override
  public Object set(int i, Object value) {
    refreshIfEmpty();
    return delegate.set(i, value);
  }

  @Override
  public void add(int i, Object value) {
    boolean wasEmpty = isEmpty();
    delegate.add(i, value);
    if (wasEmpty) {
      addToMap();
    }
  }

  @Override
  public Object remove(int i) {
    refreshIfEmpty();
    Object value = delegate.remove(i);
    removeIfEmpty();
    return value;
  }

  @Override
  public Iterator iterator() {
    return listIterator();
  }

  @Override
  public ListIterator listIterator() {
    refreshIfEmpty();
    return new WrappedListIterator(this);
  }

  @Override
  public ListIterator listIterator(int i) {
    refreshIfEmpty();
    return new WrappedListIterator(this, i);
  }

  @Override
  public List subList(int from, int to) {
    refreshIfEmpty();
    return new WrappedCollection(multimap, key, delegate.subList(from, to), ancestor == null ? this : ancestor);
  }
}
