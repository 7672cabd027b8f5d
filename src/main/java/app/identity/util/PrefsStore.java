/*
 * Thin wrapper over private-mode SharedPreferences that offers single-key reads and batched string
 * writes. The cache classes use it with values they have already encrypted.
 */
package app.identity.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PrefsStore {

    public static String getString(Context context, String store, String key, String defaultValue) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putStrings(Context context, String store, Map<String, String> kvs) {
        SharedPreferences prefs = context.getSharedPreferences(store, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            for (String k : kvs.keySet()) {
                String v = kvs.get(k);
                editor.putString(k, v);
            }
            // commit writes synchronously, so putStrings returns only after the batch is saved; a
            // null editor skips the write.
            editor.commit();
        }
    }

}
