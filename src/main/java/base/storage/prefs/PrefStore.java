package base.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.encoding.lookup.SdkFacade;

/** The app's plain key-value preferences. */
public final class PrefStore {
    public static final String FILE = "base_prefs";

    private static SharedPreferences prefs() {
        return SdkFacade.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
