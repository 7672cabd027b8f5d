package app.barcode.aidls.scanner;

public final class ScanConstants {
    /** Checks the scan mode field of {@link ScanSettings}: 0 to 3. */
    public static final EnumVerifier VALUE_CHECKER = ValidStateChecker.INSTANCE;

    private ScanConstants() {
    }
}
