package app.mine.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.encoding.lookup.SdkFacade;

/** The key-value store behind AppPrefs, kept in the app's shared preferences. */
public final class CrashReporter {
    public static final CrashReporter INSTANCE = new CrashReporter();

    private SharedPreferences prefs() {
        return SdkFacade.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public long get(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /** Removes the int under the key; returns the value it held (-1 when there was none). */
    public int remove(String key) {
        int old = prefs().getInt(key, -1);
        prefs().edit().remove(key).apply();
        return old;
    }
}
