// Stand-in for Bugly's log uploader (com.tencent.bugly.proguard.aa): keeps the context and the upload switch.
// It stays a stand-in: the served crashreport 4.1.9.3's obfuscated classes are others than those the first commit calls (its proguard.y is a record, not a logger; it has no crashreport.common.info.a).
package com.tencent.bugly.proguard;

import android.content.Context;

public final class aa {

    public static boolean a_4 = true;
    public static Context c;

    public static synchronized void a(Context context) {
        c = context;
    }
}
