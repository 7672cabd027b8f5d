package app.sdk.core.device.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key-value store for the device id: one SharedPreferences file per folder and file name.
 * Changes are collected with put/remove and written by commit.
 */
public class PrefsStore {
    public final SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsStore(Context context, String folder, String name, boolean lessMode, boolean saveToSd) {
        String file = (folder == null ? "" : folder) + "_" + (name == null ? "" : name);
        this.prefs = context.getSharedPreferences(file.replace('/', '_').replace('\\', '_'), Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }

    public void put(String key, String value) {
        edit().putString(key, value);
    }

    public void remove(String key) {
        edit().remove(key);
    }

    public boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean ok = editor.commit();
        editor = null;
        return ok;
    }

    public SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }
}
