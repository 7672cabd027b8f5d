// Stand-in for Bugly's local database (com.tencent.bugly.proguard.o): a key/value store per module id,
// kept in SharedPreferences with Base64 values.
// It stays a stand-in: the served crashreport 4.1.9.3's obfuscated classes are others than those the first commit calls (its proguard.y is a record, not a logger; it has no crashreport.common.info.a).
package com.tencent.bugly.proguard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class o {

    private static o instance;
    private final Context context;

    private o(Context context) {
        this.context = context;
    }

    public static synchronized o a(Context context, List<?> modules) {
        if (instance == null) {
            instance = new o(context);
        }
        return instance;
    }

    private SharedPreferences prefs(int moduleId) {
        return context.getSharedPreferences("bugly_db_" + moduleId, Context.MODE_PRIVATE);
    }

    // Stores a value for a module; the listener argument is not used here.
    public boolean a(int moduleId, String key, byte[] value, Object listener, boolean sync) {
        if (key == null || value == null) {
            return false;
        }
        SharedPreferences.Editor editor = prefs(moduleId).edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP));
        if (sync) {
            return editor.commit();
        }
        editor.apply();
        return true;
    }

    // All values stored for a module.
    public Map<String, byte[]> a(int moduleId, Object listener, boolean sync) {
        Map<String, byte[]> out = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs(moduleId).getAll().entrySet()) {
            if (e.getValue() instanceof String) {
                out.put(e.getKey(), Base64.decode((String) e.getValue(), Base64.NO_WRAP));
            }
        }
        return out;
    }
}
