// Stand-in for Bugly's strategy manager (com.tencent.bugly.crashreport.common.strategy.a): holds the report delay.
// It stays a stand-in: the served crashreport 4.1.9.3's obfuscated classes are others than those the first commit calls (its proguard.y is a record, not a logger; it has no crashreport.common.info.a).
package com.tencent.bugly.crashreport.common.strategy;

import android.content.Context;

import java.util.List;

public final class a {

    private static a instance;
    private final Context context;
    public long reportDelay;

    private a(Context context) {
        this.context = context;
    }

    public static synchronized a a(Context context, List<?> modules) {
        if (instance == null) {
            instance = new a(context);
        }
        return instance;
    }

    public static synchronized a a() {
        return instance;
    }

    public void a(long delay) {
        reportDelay = delay;
    }
}
