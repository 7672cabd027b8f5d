// Stand-in for the core SDK's class cn.jiguang.bb.g, whose body is not in the tree: the one-off
// report ar/d runs at once (delay 0) on its action 6. It runs the SDK's action cycle (BaseAction:
// expiry check, state and cache stamps) and collects nothing.
package cn.jiguang.bb;

import android.content.Context;

public class g extends cn.jiguang.action2.BaseAction {
    @Override
    public String getActionName(Context context) {
        return getClass().getName();
    }
}
