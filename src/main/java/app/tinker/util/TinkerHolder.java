/*
 * Keeps one process-wide Closer in a static field, which TinkerBootstrap.install sets and
 * getCloser reads back, and which is null until set.
 */
package app.tinker.util;

import java.util.concurrent.atomic.AtomicBoolean;

import app.patch.Closer;

public class TinkerHolder {

    public static Closer closer;

    static {
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    public static Closer getCloser() {
        return closer;
    }

    public static void setCloser(Closer closer) {
        TinkerHolder.closer = closer;
    }
}
