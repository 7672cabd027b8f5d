/*
 * Singleton enum verifier that accepts exactly the numbers 0, 1 and 2. Every other int, negative
 * values included, is rejected.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.EnumVerifier;

public final class ContextLauncher implements EnumVerifier {
    public static final EnumVerifier INSTANCE = new ContextLauncher();

    @Override
    public final boolean isValid(int number) {
        switch (number) {
            case 0:
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }

}
