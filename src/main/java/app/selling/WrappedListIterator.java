/*
 * Extends WrappedIterator with the ListIterator operations over a WrappedCollection, calling
 * validateIterator before each delegated call. Adding through it notifies the owning collection
 * when that collection goes from empty to non-empty.
 */
package app.selling;

import java.util.List;
import java.util.ListIterator;

public final class WrappedListIterator extends WrappedIterator implements ListIterator {
    public final WrappedCollection owner;

    public WrappedListIterator(WrappedCollection wrappedCollection) {
        super(wrappedCollection);
        this.owner = wrappedCollection;
    }

    public final void add(Object obj) {
        WrappedCollection wrappedCollection = this.owner;
        // Emptiness must be read before the add, because afterwards the collection is never empty;
        // addToMap runs only on that empty-to-non-empty step.
        boolean isEmpty = wrappedCollection.isEmpty();
        validateIterator();
        ((ListIterator) this.delegateIterator).add(obj);
        if (isEmpty) {
            wrappedCollection.addToMap();
        }
    }

    public final boolean hasPrevious() {
        validateIterator();
        return ((ListIterator) this.delegateIterator).hasPrevious();
    }

    public final int nextIndex() {
        validateIterator();
        return ((ListIterator) this.delegateIterator).nextIndex();
    }

    public final Object previous() {
        validateIterator();
        return ((ListIterator) this.delegateIterator).previous();
    }

    public final int previousIndex() {
        validateIterator();
        return ((ListIterator) this.delegateIterator).previousIndex();
    }

    public final void set(Object obj) {
        // Set leaves the size unchanged, so unlike add it never calls addToMap.
        validateIterator();
        ((ListIterator) this.delegateIterator).set(obj);
    }

    /**
     * Starts the delegate at index i; under the List contract i must lie between 0 and size, or
     * listIterator throws IndexOutOfBoundsException.
     */
    public WrappedListIterator(WrappedCollection wrappedCollection, int i) {
        super(wrappedCollection, ((List) wrappedCollection.delegate).listIterator(i));
        this.owner = wrappedCollection;
    }
}
