// Stand-in for Bugly's upload manager (com.tencent.bugly.proguard.v): nothing is uploaded here.
// It stays a stand-in: the served crashreport 4.1.9.3's obfuscated classes are others than those the first commit calls (its proguard.y is a record, not a logger; it has no crashreport.common.info.a).
package com.tencent.bugly.proguard;

import android.content.Context;

public final class v {

    public static Context a_2;

    public static synchronized void a(Context context) {
        a_2 = context;
    }
}
