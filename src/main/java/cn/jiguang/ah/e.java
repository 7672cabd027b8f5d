package cn.jiguang.ah;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jiguang.action2.PrefsUtils;

import java.util.List;

/**
 * Wakes the listed apps: starts each target's activity (type 4) or service with its component and
 * keeps the outcome in the wake statistics. The server can switch waking off.
 */
public class e {
    private static volatile e instance;

    public static e a() {
        if (instance == null) {
            synchronized (e.class) {
                if (instance == null) {
                    instance = new e();
                }
            }
        }
        return instance;
    }

    /** Switches waking on or off (kept across starts). */
    public void a(Context context, boolean enabled) {
        PrefsUtils.getPrefs(context).edit().putBoolean("wake_enabled", enabled).apply();
    }

    public void a(Context context, cn.jiguang.af.a config, List<cn.jiguang.af.c> items) {
        if (items == null || !PrefsUtils.getPrefs(context).getBoolean("wake_enabled", true)) {
            return;
        }
        for (cn.jiguang.af.c item : items) {
            if (TextUtils.isEmpty(item.a) || TextUtils.isEmpty(item.b)) {
                continue;
            }
            boolean started;
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(item.a, item.b));
                if (item.g == 4) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    item.e = intent;
                    context.startActivity(intent);
                    started = true;
                } else {
                    item.f = intent;
                    started = context.startService(intent) != null;
                }
            } catch (Throwable ex) {
                started = false;
            }
            c.a(context, item, started);
        }
    }
}
