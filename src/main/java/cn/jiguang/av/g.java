package cn.jiguang.av;

import android.content.Context;

/**
 * App-info report of policy id 1103.
 * ar.d starts it with the interval the report policy gives for id 1103 and triggers it on the
 * server's command; what it collects is not in the tree, so it runs the SDK's action cycle
 * (BaseAction: expiry check, state and cache stamps) under its own name.
 */
public class g extends cn.jiguang.action2.BaseAction {
    private static volatile g instance;

    public static g d() {
        if (instance == null) {
            synchronized (g.class) {
                if (instance == null) {
                    instance = new g();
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
