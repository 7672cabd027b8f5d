package cn.jiguang.bb;

import android.content.Context;

/**
 * Report of policy id 2700.
 * ar.d starts it with the interval the report policy gives for id 2700 and triggers it on the
 * server's command; what it collects is not in the tree, so it runs the SDK's action cycle
 * (BaseAction: expiry check, state and cache stamps) under its own name.
 */
public class f extends cn.jiguang.action2.BaseAction {
    private static volatile f instance;

    public static f d() {
        if (instance == null) {
            synchronized (f.class) {
                if (instance == null) {
                    instance = new f();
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
