package app.barcode.aidls.scanner;

public final class ScanFields {
    /** Checks the mode field of {@link ScanOptions}: 0 or 1. */
    public static final EnumVerifier FIELDS = ZeroOrOneChecker.INSTANCE;

    private ScanFields() {
    }
}
