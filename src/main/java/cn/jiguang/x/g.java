package cn.jiguang.x;

import android.content.Context;

import cn.jiguang.action2.CoreHelper;

/**
 * Refreshes the location config: after the delay it asks the server for it (f.b) and applies the
 * answer (f.a(Context, String)), which also stores the report intervals. a(Context, delay) always
 * refreshes; b(Context, delay) only when the config's own interval (e.l seconds) has passed since
 * the last refresh.
 */
public class g {
    private static final g INSTANCE = new g();

    public volatile long lastRefresh;

    public static g a() {
        return INSTANCE;
    }

    public void a(final Context context, int delayMs) {
        CoreHelper.runOnCoreThreadDelayed(new Runnable() {
            @Override
            public void run() {
                lastRefresh = System.currentTimeMillis();
                f config = f.a();
                config.a(context);
                f.a(context, config.b(context));
            }
        }, Math.max(delayMs, 0));
    }

    public void b(Context context, int delayMs) {
        if (System.currentTimeMillis() - lastRefresh >= e.l * 1000L) {
            a(context, delayMs);
        }
    }
}
