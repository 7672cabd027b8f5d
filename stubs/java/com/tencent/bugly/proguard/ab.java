// Stand-in for Bugly's app utilities (com.tencent.bugly.proguard.ab).
// It stays a stand-in: the served crashreport 4.1.9.3's obfuscated classes are others than those the first commit calls (its proguard.y is a record, not a logger; it has no crashreport.common.info.a).
package com.tencent.bugly.proguard;

import android.content.Context;

public final class ab {

    // The application context of the given context.
    public static Context a(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app == null ? context : app;
    }
}
