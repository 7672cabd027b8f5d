// Stand-in for the core SDK's class cn.jiguang.av.h, whose body is not in the tree: App-info report used while policy id 1100 is not allowed (av.b otherwise).
// ar/d starts it with the interval the report policy gives and triggers it on the server's
// command; it runs the SDK's action cycle (BaseAction: expiry check, state and cache stamps)
// under its own name and collects nothing.
package cn.jiguang.av;

import android.content.Context;

public class h extends cn.jiguang.action2.BaseAction {
    private static final h INSTANCE = new h();

    public static h d() {
        return INSTANCE;
    }

    @Override
    public String getActionName(Context context) {
        return getClass().getName();
    }
}
