/*
 * Implements EnumVerifier as a range check: isValid is true for 0 through 3 and false for every
 * other value, including negatives. INSTANCE holds one shared checker.
 */
package app.barcode.aidls.scanner;

/**
 * Accepts the values 0 to 3.
 */
public final class ValidStateChecker implements EnumVerifier {

    public static final EnumVerifier INSTANCE = new ValidStateChecker();

    @Override
    public final boolean isValid(int contentIndex) {
        switch (contentIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }
}
