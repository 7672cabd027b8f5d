package app.core.device.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Opens the app's named preference files. */
public final class SharedPrefs {
    public static SharedPreferences getPrefs(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
