/*
 * Keeps one process-wide boolean; the INSTANCE accessors read and write that same static field.
 */
package app.core.lifecycle;

public final class FlagHolder {

    public static boolean value = false;
    public static final FlagHolder INSTANCE = new FlagHolder();

    public final void setValue(boolean value) {
        FlagHolder.value = value;
    }

    public final boolean getValue() {
        return value;
    }
}
