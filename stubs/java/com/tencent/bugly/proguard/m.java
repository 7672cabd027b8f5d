// Stand-in for Bugly's module switch (com.tencent.bugly.proguard.m): modules the app has turned off are skipped.
// It stays a stand-in: the served crashreport 4.1.9.3's obfuscated classes are others than those the first commit calls (its proguard.y is a record, not a logger; it has no crashreport.common.info.a).
package com.tencent.bugly.proguard;

import android.content.Context;
import android.content.SharedPreferences;

public final class m {

    private static m instance;
    private final SharedPreferences prefs;

    private m(Context context) {
        prefs = context.getSharedPreferences("bugly_modules", Context.MODE_PRIVATE);
    }

    public static synchronized m a(Context context) {
        if (instance == null) {
            instance = new m(context);
        }
        return instance;
    }

    // Whether the module with this id is on (on unless turned off).
    public boolean a(int moduleId) {
        return prefs.getBoolean("module_" + moduleId, true);
    }
}
