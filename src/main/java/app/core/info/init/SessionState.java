/*
 * Keeps a session counter and two timestamps in Prefs' PREF_FILE. It also keeps an enabled flag
 * that is cached in static fields and persisted in the default preferences file. isEnabled loads
 * the flag lazily on first use, defaulting to true. setEnabled marks the cache as loaded, so a
 * later isEnabled returns the set value without reading the file.
 */
package app.core.info.init;

import app.encoding.lookup.SdkFacade;
import app.util.codec.ByteStringDecoder;

public class SessionState {

    /**
     * Public, so a direct read elsewhere bypasses the lazy load and sees true until isEnabled or
     * setEnabled runs.
     */
    public static boolean enabled = true;
    public static boolean initialized;

    public static int getSessionCount() {
        // Returns 0 when no count is stored.
        return Prefs.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public static void setSessionCount(int sessionCount) {
        Prefs.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sessionCount);
    }

    public static void setLastTime(long time) {
        Prefs.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), time);
    }

    public static synchronized void setEnabled(boolean value) {
        // Persists the value only after SdkFacade is initialized; before that, the value lives
        // only in memory.
        if (SdkFacade.isInitialized()) {
            Prefs.putDefaultBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
        }

        enabled = value;
        initialized = true;
    }

    public static void setLastSeen(long time) {
        Prefs.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), time);
    }

    public static synchronized boolean isEnabled() {
        if (!initialized) {
            enabled = Prefs.getDefaultBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
            initialized = true;
        }

        return enabled;
    }

    public static long getLastTime() {
        return Prefs.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public static long getLastSeen() {
        return Prefs.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

}
