// Stand-in for the core SDK's class cn.jiguang.bb.f, whose body is not in the tree: Report of policy id 2700.
// ar/d starts it with the interval the report policy gives and triggers it on the server's
// command; it runs the SDK's action cycle (BaseAction: expiry check, state and cache stamps)
// under its own name and collects nothing.
package cn.jiguang.bb;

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
