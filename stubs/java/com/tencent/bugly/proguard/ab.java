// Stand-in for Bugly's app utilities (com.tencent.bugly.proguard.ab).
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
