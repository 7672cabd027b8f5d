package app.barcode.aidls.scanner;

import java.util.Collection;

/**
 * A repeated float field.
 */
public final class FloatList extends ProtoList<Float> {
    public FloatList() {
    }

    public FloatList(Collection<Float> items) {
        super(items);
    }
}
