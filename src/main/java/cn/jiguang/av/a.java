package cn.jiguang.av;

import android.content.Context;

/**
 * App-info report of policy id 1104.
 * ar.d starts it with the interval the report policy gives for id 1104 and triggers it on the
 * server's command; what it collects is not in the tree, so it runs the SDK's action cycle
 * (BaseAction: expiry check, state and cache stamps) under its own name.
 */
public class a extends cn.jiguang.action2.BaseAction {
    private static volatile a instance;

    public static a d() {
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null) {
                    instance = new a();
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
