package app.security.reflect.detect.checks;

/** Where the root check's trace lines go in a release build: nowhere. */
public final class NullSink {
    public static void log(String message) {
    }
}
