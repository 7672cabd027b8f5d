package app.barcode.aidls.scanner;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A repeated field. It can be changed until the message holding it is built; after that every
 * change throws UnsupportedOperationException and a builder copies it first.
 */
public class ProtoList<E> extends ArrayList<E> {
    private boolean modifiable = true;

    public ProtoList() {
    }

    public ProtoList(Collection<? extends E> items) {
        super(items);
    }

    public final boolean isModifiable() {
        return modifiable;
    }

    public final void makeImmutable() {
        modifiable = false;
    }

    public final void ensureIsMutable() {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean add(E e) {
        ensureIsMutable();
        return super.add(e);
    }

    @Override
    public void add(int index, E e) {
        ensureIsMutable();
        super.add(index, e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        ensureIsMutable();
        return super.addAll(c);
    }

    @Override
    public E set(int index, E e) {
        ensureIsMutable();
        return super.set(index, e);
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();
        return super.remove(index);
    }

    @Override
    public boolean remove(Object o) {
        ensureIsMutable();
        return super.remove(o);
    }

    @Override
    public void clear() {
        ensureIsMutable();
        super.clear();
    }
}
