package app.selling;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A list multimap: each key maps to the list of its values in the backing map. */
public class MultimapBase {
  public final BackingMap backingMap = new BackingMap();

  public boolean put(Object key, Object value) {
    List values = (List) backingMap.get(key);
    if (values == null) {
      values = new ArrayList();
      backingMap.put(key, values);
    }
    return values.add(value);
  }

  /** The keys; removing one, also through the iterator, empties its list as AsMapView.remove does. */
  public Set keySet() {
    return new AbstractSet() {
      @Override public Iterator iterator() {
        Iterator entries = new WrappedIterator(asMap());
        return new Iterator() {
          @Override public boolean hasNext() { return entries.hasNext(); }
          @Override public Object next() { return ((Map.Entry) entries.next()).getKey(); }
          @Override public void remove() { entries.remove(); }
        };
      }
      @Override public int size() { return backingMap.size(); }
      @Override public boolean remove(Object key) { return asMap().remove(key) != null; }
    };
  }

  public AsMapView asMap() {
    return new AsMapView(this, backingMap);
  }
}
