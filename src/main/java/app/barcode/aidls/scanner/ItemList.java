package app.barcode.aidls.scanner;

import java.util.Collection;

/**
 * A repeated message field.
 */
public final class ItemList<E> extends ProtoList<E> {
    public ItemList() {
    }

    public ItemList(Collection<? extends E> items) {
        super(items);
    }
}
