package app.barcode.model;

import app.barcode.aidls.scanner.EnumVerifier;

/**
 * Accepts the known page kinds.
 */
public final class CollectionIterator implements EnumVerifier {
    public static final EnumVerifier INSTANCE = new CollectionIterator();

    @Override
    public final boolean isValid(int number) {
        return PageKindUtils.forNumber(number) != 0;
    }
}
