package cn.jiguang.av;

import android.content.Context;

/**
 * App-info report used while policy id 1100 is not allowed (av.b otherwise).
 * ar.d starts it with the interval the report policy gives for id 1100 and triggers it on the
 * server's command; what it collects is not in the tree, so it runs the SDK's action cycle
 * (BaseAction: expiry check, state and cache stamps) under its own name.
 */
public class h extends cn.jiguang.action2.BaseAction {
    private static volatile h instance;

    public static h d() {
        if (instance == null) {
            synchronized (h.class) {
                if (instance == null) {
                    instance = new h();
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
