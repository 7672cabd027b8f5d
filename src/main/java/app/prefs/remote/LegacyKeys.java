package app.prefs.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/** The device's keys the servers know it by: the Android id and an id made once per install. */
public final class LegacyKeys {
    private static final String PREFS = "legacy_keys";
    private static final String KEY_INSTALL_ID = "install_id";

    private LegacyKeys() {
    }

    /** The Android id, null where there is none. */
    public static String getPrimaryKey(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** An id made at the first call and kept for the life of the install. */
    public static synchronized String getSecondaryKey(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALL_ID, id).apply();
        }
        return id;
    }
}
