package app.selling;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

/** Values of an AsMapView: the wrapped value list of each key, read through the entry set. */
public final class ValuesView extends AbstractCollection {
  final AsMapView view;

  public ValuesView(AsMapView view) {
    this.view = view;
  }

  @Override
  public Iterator iterator() {
    Iterator entries = view.entrySet().iterator();
    return new Iterator() {
      public boolean hasNext() {
        return entries.hasNext();
      }

      public Object next() {
        return ((Map.Entry) entries.next()).getValue();
      }

      public void remove() {
        entries.remove();
      }
    };
  }

  @Override
  public int size() {
    return view.size();
  }

  @Override
  public void clear() {
    view.clear();
  }
}
