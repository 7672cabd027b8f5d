package cn.jiguang.ax;

import android.content.Context;

/**
 * Report of policy id 1600 (the Wi-Fi connection group of the device facts); command 52 hands it a JSON.
 * ar.d starts it with the interval the report policy gives for id 1600 and triggers it on the
 * server's command; what it collects is not in the tree, so it runs the SDK's action cycle
 * (BaseAction: expiry check, state and cache stamps) under its own name.
 */
public class b extends cn.jiguang.action2.BaseAction {
    private static volatile b instance;

    public static b d() {
        if (instance == null) {
            synchronized (b.class) {
                if (instance == null) {
                    instance = new b();
                }
            }
        }
        return instance;
    }

    @Override
    public String getActionName(Context context) {
        return getClass().getName();
    }
}
