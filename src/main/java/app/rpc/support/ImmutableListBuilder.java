/*
 * Builder that adds elements one at a time or drains an iterator, each element passing through
 * ImmutableArrayBuilder.add.
 */
package app.rpc.support;

import java.util.Iterator;

public final class ImmutableListBuilder<E> extends  ImmutableArrayBuilder<E> {
    public ImmutableListBuilder(int capacity) {
        super(4);
    }

    public final ImmutableListBuilder<E> append(E element) {
        super.add(element);
        return this;
    }

    public final ImmutableListBuilder<E> addAll(Iterator<? extends E> it) {
        // A null element throws partway through, and the elements before it stay added.
        while (it.hasNext()) {
            super.add(it.next());
        }
        return this;
    }
}
