// Stand-in for Bugly's log uploader (com.tencent.bugly.proguard.aa): keeps the context and the upload switch.
package com.tencent.bugly.proguard;

import android.content.Context;

public final class aa {

    public static boolean a_4 = true;
    public static Context c;

    public static synchronized void a(Context context) {
        c = context;
    }
}
