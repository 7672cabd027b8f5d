// Stand-in for Bugly's launch reporting (com.tencent.bugly.crashreport.biz.b): records the app launch locally.
// It stays a stand-in: the served crashreport 4.1.9.3's obfuscated classes are others than those the first commit calls (its proguard.y is a record, not a logger; it has no crashreport.common.info.a).
package com.tencent.bugly.crashreport.biz;

import android.content.Context;

import com.tencent.bugly.BuglyStrategy;

public final class b {

    public static long launchTime;

    public static void a(Context context, BuglyStrategy strategy) {
        launchTime = System.currentTimeMillis();
    }
}
