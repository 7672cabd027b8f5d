/*
 * Iterator base whose remove always throws UnsupportedOperationException; subclasses supply the
 * rest.
 */
package app.rpc.support;

import java.util.Iterator;

public abstract class UnmodifiableIterator<E> implements Iterator<E> {
    @Override // java.util.Iterator
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
