package app.barcode.aidls.scanner;

/**
 * Marks the {@link ScanMessageBuilder} constructor that its message uses.
 */
public final class BuilderParams {
    private BuilderParams() {
    }
}
