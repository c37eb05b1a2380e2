package app.selling;

import java.util.ArrayList;
import java.util.List;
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

  public Set keySet() {
    return backingMap.keySet();
  }

  public AsMapView asMap() {
    return new AsMapView(this, backingMap);
  }
}
