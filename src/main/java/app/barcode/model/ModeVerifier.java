/*
 * Accepts a number only when ModeTags.lookup returns nonzero for it, through one shared INSTANCE.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.EnumVerifier;

public final class ModeVerifier implements EnumVerifier {
    public static final EnumVerifier INSTANCE = new ModeVerifier();

    @Override
    public final boolean isValid(int number) {
        return ModeTags.lookup(number) != 0;
    }
}
