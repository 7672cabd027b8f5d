package app.barcode.aidls.scanner;

import java.util.Collection;

/**
 * A repeated int field.
 */
public final class IntList extends ProtoList<Integer> {
    public IntList() {
    }

    public IntList(Collection<Integer> items) {
        super(items);
    }
}
