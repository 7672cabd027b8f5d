/*
 * A single shared verifier that accepts exactly 0 and 1 and rejects every other value.
 */
package app.barcode.aidls.scanner;

public final class ZeroOrOneChecker implements EnumVerifier {
    public static final EnumVerifier INSTANCE = new ZeroOrOneChecker();

    @Override
    public final boolean isValid(int i) {
        return i == 0 || i == 1;
    }
}
