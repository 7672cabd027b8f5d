package app.barcode.aidls.scanner;

/**
 * Marks the {@link CachePrefix} constructor that its message uses.
 */
public final class EventLogger {
    private EventLogger() {
    }
}
