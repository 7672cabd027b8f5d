// Stand-in for Bugly's strategy manager (com.tencent.bugly.crashreport.common.strategy.a): holds the report delay.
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
