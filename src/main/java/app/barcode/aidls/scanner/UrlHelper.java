package app.barcode.aidls.scanner;

/**
 * Marks the {@link ConfigWrapper} constructor that its message uses.
 */
public final class UrlHelper {
    private UrlHelper() {
    }
}
