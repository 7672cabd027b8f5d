package app.barcode.model;

import app.barcode.aidls.scanner.EnumVerifier;

/**
 * Accepts the known scan modes.
 */
public final class PageModeVerifier implements EnumVerifier {
    public static final EnumVerifier INSTANCE = new PageModeVerifier();

    @Override
    public final boolean isValid(int number) {
        return ModeTags.lookup(number) != 0;
    }
}
