// Stand-in for Bugly's launch reporting (com.tencent.bugly.crashreport.biz.b): records the app launch locally.
package com.tencent.bugly.crashreport.biz;

import android.content.Context;

import com.tencent.bugly.BuglyStrategy;

public final class b {

    public static long launchTime;

    public static void a(Context context, BuglyStrategy strategy) {
        launchTime = System.currentTimeMillis();
    }
}
