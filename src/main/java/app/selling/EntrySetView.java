package app.selling;

import java.util.AbstractSet;
import java.util.Iterator;

/** Entry set of an AsMapView: key to wrapped value list; removing an entry empties its list. */
public final class EntrySetView extends AbstractSet {
  final AsMapView view;

  public EntrySetView(AsMapView view) {
    this.view = view;
  }

  @Override
  public Iterator iterator() {
    return new WrappedIterator(view);
  }

  @Override
  public int size() {
    return view.size();
  }
}
