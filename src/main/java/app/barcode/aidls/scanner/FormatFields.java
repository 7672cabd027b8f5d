package app.barcode.aidls.scanner;

public final class FormatFields {
    /** Checks the status field of {@link FormatMessage}: 0 to 3. */
    public static final EnumVerifier FIELDS = ValidStateChecker.INSTANCE;

    private FormatFields() {
    }
}
