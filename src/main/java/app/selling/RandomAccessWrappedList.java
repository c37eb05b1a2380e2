/*
 * Adds only the RandomAccess marker to WrappedCollection; AsMapView.get chooses it when the stored
 * list is RandomAccess.
 */
package app.selling;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessWrappedList extends WrappedCollection implements RandomAccess {
    public RandomAccessWrappedList(MultimapBase multimap, Object obj, List list, WrappedCollection wrappedCollection) {
        super(multimap, obj, list, wrappedCollection);
    }
}
