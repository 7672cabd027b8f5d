package app.barcode.aidls.scanner;

/**
 * Marks the {@link LiteWrapper} constructor that its message uses.
 */
public final class WrapperParams {
    private WrapperParams() {
    }
}
