// Stand-in for Bugly's upload manager (com.tencent.bugly.proguard.v): nothing is uploaded here.
package com.tencent.bugly.proguard;

import android.content.Context;

public final class v {

    public static Context a_2;

    public static synchronized void a(Context context) {
        a_2 = context;
    }
}
