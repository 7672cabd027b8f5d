package cn.jiguang.bb;

import android.content.Context;

/**
 * The one-off report ar.d runs at once (delay 0) on its action 6; what it collects is not in the
 * tree, so it runs the SDK's action cycle (BaseAction: expiry check, state and cache stamps).
 */
public class g extends cn.jiguang.action2.BaseAction {
    @Override
    public String getActionName(Context context) {
        return getClass().getName();
    }
}
