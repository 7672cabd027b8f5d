package app.barcode.aidls.scanner;

/**
 * Verifies enum values.
 */
public interface EnumVerifier {
    boolean isValid(int number);
}
