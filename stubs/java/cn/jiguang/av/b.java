// Stand-in for the core SDK's class cn.jiguang.av.b, whose body is not in the tree: App-info report of policy id 1100 (used while that id is allowed; av.h otherwise).
// ar/d starts it with the interval the report policy gives and triggers it on the server's
// command; it runs the SDK's action cycle (BaseAction: expiry check, state and cache stamps)
// under its own name and collects nothing.
package cn.jiguang.av;

import android.content.Context;

public class b extends cn.jiguang.action2.BaseAction {
    private static final b INSTANCE = new b();

    public static b d() {
        return INSTANCE;
    }

    @Override
    public String getActionName(Context context) {
        return getClass().getName();
    }
}
