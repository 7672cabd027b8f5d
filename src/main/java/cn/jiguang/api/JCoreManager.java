package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.internal.JConstants;
import cn.jiguang.internal.JCoreHelperAction;
import cn.jiguang.verifysdk.util.LogUtil;

/**
 * Front of the core SDK: keeps the app context and hands numbered events to the core's command
 * handler ({@code cn.jiguang.helper.ActionHelper}), which is loaded on first use.
 */
public class JCoreManager {
    private static final String HELPER_CLASS = "cn.jiguang.helper.ActionHelper";
    private static volatile JCoreHelperAction helper;
    private static volatile boolean testEnv = false;
    private static volatile boolean internal = false;

    public static void init(Context context) {
        JConstants.getAppContext(context);
        JCoreInterface.init(context);
        helper();
    }

    public static Context getAppContext(Context context) {
        return JConstants.getAppContext(context);
    }

    public static boolean isTestEnv() {
        return testEnv;
    }

    public static void setTestEnv(boolean value) {
        testEnv = value;
    }

    public static boolean isInternal() {
        return internal;
    }

    public static void setHelper(JCoreHelperAction action) {
        helper = action;
    }

    private static JCoreHelperAction helper() {
        if (helper == null) {
            synchronized (JCoreManager.class) {
                if (helper == null) {
                    try {
                        helper = (JCoreHelperAction) Class.forName(HELPER_CLASS).newInstance();
                    } catch (Throwable e) {
                        LogUtil.w("JCoreManager", "no core command handler: " + e);
                    }
                }
            }
        }
        return helper;
    }

    /** Calls a named method of the core; null when the core cannot handle it. */
    public static Object onCommonMethod(Context context, String methodName, Object param) {
        JCoreHelperAction action = helper();
        return action == null ? null : action.onCommonMethod(getAppContext(context), methodName, param);
    }

    /** Hands event {@code event} to the core; null when the core cannot handle it. */
    public static Object onEvent(Context context, String sdk, int event, String action, Bundle bundle, Object... args) {
        JCoreHelperAction action2 = helper();
        if (action2 == null) {
            return null;
        }
        try {
            return action2.onEvent(getAppContext(context), sdk, event, action, bundle, args);
        } catch (Throwable e) {
            LogUtil.w("JCoreManager", "event " + event + " failed: " + e);
            return null;
        }
    }
}
