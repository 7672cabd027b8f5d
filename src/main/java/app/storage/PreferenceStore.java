package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.encoding.lookup.SdkFacade;

/** The app's own flags, kept in its preferences. */
public final class PreferenceStore {
    public static final PreferenceStore instance = new PreferenceStore();

    private static final String FILE = "preference_store";

    private SharedPreferences prefs() {
        return SdkFacade.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
