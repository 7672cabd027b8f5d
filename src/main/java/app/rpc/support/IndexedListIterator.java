/*
 * Read-only list iterator over indices 0 to size-1. Subclasses supply get, and position is a
 * cursor between elements that next and previous move.
 */
package app.rpc.support;

import java.util.NoSuchElementException;

public abstract class IndexedListIterator<E> extends UnmodifiableListIterator<E> {
    /**
     * hasNext compares against this size fixed at construction, not a live size.
     */
    public final int size;
    /**
     * Cursor in 0..size: next reads at position and then advances, previous steps back and then
     * reads.
     */
    public int position;

    public abstract E get(int i);

    public IndexedListIterator(int size, int position) {
        // Position and size are passed to DialogParams.checkPositionIndex before being stored.
        DialogParams.checkPositionIndex(position, size, "index");
        this.size = size;
        this.position = position;
    }

    @Override // java.util.Iterator, java.util.ListIterator
    public final boolean hasNext() {
        return this.position < this.size;
    }
    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override // java.util.Iterator
    public final E next() {
        if (hasNext()) {
            // Example: with size 3 and position 2, this returns get(2) and leaves position at 3,
            // after which hasNext is false.
            return get(this.position++);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.position;
    }

    @Override // java.util.ListIterator
    public final E previous() {
        if (hasPrevious()) {
            // From position 3 this returns get(2) and leaves position at 2, so a following next
            // returns the same element again.
            return get(--this.position);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // Returns -1 at the start of the list.
        return this.position - 1;
    }
}
