package app.barcode.model;

import app.barcode.aidls.scanner.EnumVerifier;

/**
 * Accepts the known flags of detector settings.
 */
public final class EncodingVerifier implements EnumVerifier {
    public static final EnumVerifier INSTANCE = new EncodingVerifier();

    @Override
    public final boolean isValid(int number) {
        return BoundsInfo.forNumber(number) != 0;
    }
}
