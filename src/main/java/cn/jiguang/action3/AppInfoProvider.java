package cn.jiguang.action3;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.api.JDispatchAction;
import cn.jiguang.internal.JConstants;

/**
 * The core's own dispatch action, used by the data queries of cn.jiguang.bridge.ActionHelper when
 * no SDK has registered one for them: it names the core's version and serves no data actions
 * itself (getDataByAction answers null, as JDispatchAction does), so each query falls back to its
 * caller's default.
 */
public class AppInfoProvider extends JDispatchAction {
    @Override
    public String getSdkVersion(String sdk) {
        return String.valueOf(JConstants.SDK_VERSION_INT);
    }
}
