// Stand-in for the core SDK's class cn.jiguang.av.f, whose body is not in the tree: App-info report of policy id 1102; the server's command 54 hands it a JSON to schedule.
// ar/d starts it with the interval the report policy gives and triggers it on the server's
// command; it runs the SDK's action cycle (BaseAction: expiry check, state and cache stamps)
// under its own name and collects nothing.
package cn.jiguang.av;

import android.content.Context;

public class f extends cn.jiguang.action2.BaseAction {
    private static final f INSTANCE = new f();

    public static f d() {
        return INSTANCE;
    }

    @Override
    public String getActionName(Context context) {
        return getClass().getName();
    }
}
