package app.barcode.aidls.scanner;

import java.util.TreeMap;

/**
 * The extension fields set on a message, by number. Once made immutable, changes throw; clone gives
 * a changeable copy.
 */
public final class Metadata implements Cloneable {
    private TreeMap<Integer, Object> fields = new TreeMap<>();
    private boolean immutable;

    public final void makeImmutable() {
        immutable = true;
    }

    public final void setField(int number, Object value) {
        if (immutable) {
            throw new UnsupportedOperationException("extensions are immutable");
        }
        fields.put(number, value);
    }

    @Override
    public final Metadata clone() {
        Metadata copy = new Metadata();
        copy.fields = new TreeMap<>(fields);
        return copy;
    }
}
