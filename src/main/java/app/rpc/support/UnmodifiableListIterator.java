/*
 * Extends the read-only iterator to ListIterator, making set and add throw
 * UnsupportedOperationException so that iteration can't change the list.
 */
package app.rpc.support;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator<E> extends UnmodifiableIterator<E> implements ListIterator<E> {
    @Override
    @Deprecated
    public final void set(E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(E element) {
        throw new UnsupportedOperationException();
    }
}
