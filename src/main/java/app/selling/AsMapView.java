/*
 * Presents a multimap as a map from each key to its collection of values, reading and writing
 * through a backing map it shares with the multimap. Lookups wrap the stored list in a live view
 * tied to the multimap and key. Removals hand back a detached copy, and clearing empties the
 * stored collections themselves. Entry and value views are built lazily and cached in transient
 * fields, while key set, size, equality, hash code and text come from the multimap or the backing
 * map.
 */
package app.selling;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public final class AsMapView extends AbstractMap {
    public final MultimapBase multimap;
    public transient EntrySetView entrySetCache;
    public final transient BackingMap backingMap;
    public transient ValuesView valuesCache;

    public AsMapView(MultimapBase multimap, BackingMap map) {
        this.multimap = multimap;
        this.backingMap = map;
    }

    @Override
    public final void clear() {
        MultimapBase multimap = this.multimap;
        // When this view covers the multimap's whole backing map, each stored collection is
        // emptied before the map is cleared, so a list still referenced by a wrapper elsewhere is
        // emptied rather than just dropped.
        if (this.backingMap == multimap.backingMap) {
            BackingMap backingMap = multimap.backingMap;
            Iterator iterator = backingMap.values().iterator();
            while (iterator.hasNext()) {
                ((Collection) iterator.next()).clear();
            }
            backingMap.clear();
            return;
        }
        // Otherwise the view covers only part of the data, so entries are removed one at a time
        // through an iterator built on this view.
        WrappedIterator entryIterator = new WrappedIterator(this);
        while (entryIterator.hasNext()) {
            entryIterator.next();
            entryIterator.remove();
        }
    }

    @Override
    public final boolean containsKey(Object obj) {
        BackingMap backingMap = this.backingMap;
        // Keys the backing map rejects with ClassCastException or NullPointerException count as
        // absent instead of failing.
        try {
            return backingMap.containsKey(obj);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public final Set entrySet() {
        EntrySetView entrySetCache = this.entrySetCache;
        // Built on the first call and reused afterwards; values() follows the same pattern.
        if (entrySetCache == null) {
            entrySetCache = new EntrySetView(this);
            this.entrySetCache = entrySetCache;
        }
        return entrySetCache;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || backingMap.equals(obj);
    }

    @Override
    public final Object get(Object obj) {
        BackingMap backingMap = this.backingMap;
        WrappedCollection wrappedCollection = null;
        Object value = null;
        // A rejected key leaves value null, so get returns null just as it does for a missing key.
        try {
            value = backingMap.get(obj);
        } catch (ClassCastException | NullPointerException e) {
        }
        Collection collection = (Collection) value;
        if (collection != null) {
            MultimapBase multimap = this.multimap;
            List delegate = (List) collection;
            // RandomAccess lists get the RandomAccess wrapper, so callers testing for that marker
            // still take indexed paths.
            if (delegate instanceof RandomAccess) {
                wrappedCollection = new RandomAccessWrappedList(multimap, obj, delegate, null);
            } else {
                wrappedCollection = new WrappedCollection(multimap, obj, delegate, null);
            }
        }
        return wrappedCollection;
    }

    @Override
    public final int hashCode() {
        return backingMap.hashCode();
    }

    @Override
    public final Set keySet() {
        return multimap.keySet();
    }

    @Override
    public final Object remove(Object obj) {
        // Returns a new list holding a copy of the removed values, then empties the original
        // collection. An absent key returns null. The multimap keeps no total count (its sizes
        // are read from the backing map and the lists), so the removed size updates nothing.
        Collection collection = (Collection) backingMap.remove(obj);
        if (collection == null) {
            return null;
        }
        List arrayList = new ArrayList(3);
        arrayList.addAll(collection);
        collection.size();
        // The copy must be made before the clear, or the returned list would be empty.
        collection.clear();
        return arrayList;
    }

    @Override
    public final int size() {
        return backingMap.size();
    }

    @Override
    public final String toString() {
        return backingMap.toString();
    }

    @Override
    public final Collection values() {
        ValuesView valuesCache = this.valuesCache;
        if (valuesCache == null) {
            valuesCache = new ValuesView(this);
            this.valuesCache = valuesCache;
        }
        return valuesCache;
    }
}
