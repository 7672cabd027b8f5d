/*
 * Indexed iterator over a zzag. Its size is taken from the list at construction, and each element
 * is read with list.get.
 */
package app.rpc.support;

import com.google.android.gms.internal.common.zzag;

public final class WrappedListIterator<E> extends IndexedListIterator<E> {
    @Override
    public final E get(int index) {
        return this.list.get(index);
    }

    public final zzag<E> list;

    /**
     * index is the starting cursor, e.g. 0 to start at the front.
     */
    public WrappedListIterator(zzag<E> list, int index) {
        super(list.size(), index);
        this.list = list;
    }
}
