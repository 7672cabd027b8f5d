/*
 * Starts the SDK at most once per process and routes named actions to their handlers. initSdk is
 * guarded by a static flag under the class lock. It logs version details, reports a startup event
 * to the core carrying a name flag and a version-state flag, and then runs two further setup
 * calls. dispatchAction always calls initSdk first, so any action also boots the SDK. It then
 * matches the action string against fixed names and one prefix, stopping at the first match; an
 * unmatched action does nothing.
 */
package cn.jiguang.report7;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.codec.StringDecoder;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.cache3.DispatchManager;
import cn.jiguang.cache3.CoreManager;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.internal.JConstants;
import cn.jiguang.startup.SdkInitializer;

/**
 * Description: Boots the sdk once and dispatches framework actions.
 */
public class SdkBootstrap {
    /**
     * Set before the startup report runs, so a failure inside that report does not cause a retry
     * on the next call.
     */
    public static boolean initialized = false;

    public static synchronized void initSdk(Context context) {
        if (initialized) {
            return;
        }
        // A null context returns without setting the flag, so a later call with a real context can
        // still boot.
        if (context == null) {
            return;
        }
        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + SdkInitializer.logTag + StringDecoder.decode(new byte[]{}, new byte[]{}) + JConstants.SDK_VERSION_INT);
        initialized = true;
        try {
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + CoreManager.getInstance().getRetryInterval()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + "false"
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + "false" + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + "false");
            // report is 2 when SDK_NAME has text and 0 otherwise; existVersionInfo starts at 0.
            int report,
                    existVersionInfo = 0;
            if (!TextUtils.isEmpty(JConstants.SDK_NAME)) {
                report = 2;
            } else {
                report = 0;
            }

            // With the class available and matching version codes the value stays 1; with the
            // class unavailable and matching codes it stays 0.
            if (SdkInitializer.checkClassAvailable()) {
                existVersionInfo = 1;
            }
            // A differing stored version code overrides the availability flag
            if (SdkInitializer.sdkVersionCode != JConstants.SDK_VERSION_INT) {
                existVersionInfo = 2;
            }
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})
                    + report + StringDecoder.decode(new byte[]{}, new byte[]{}) + existVersionInfo);
            // Sent under code 72, with both flags and the stored version code packed into one
            // Object array.
            JCoreManager.onEvent(context, StringDecoder.decode(new byte[]{}, new byte[]{}), 72, null, null, new Object[]{StringDecoder.decode(new byte[]{}, new byte[]{}), report, existVersionInfo, SdkInitializer.sdkVersionCode});
        } catch (Throwable t) {
            // Errors from logging or reporting are written only to the file log, and boot still
            // goes on to the two setup calls below.
            Logger2.warnFileOnly(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
        }
        // Both calls run even when the startup report failed, and they run only on the boot that
        // set the flag.
        cn.jiguang.ca.c.b(context);
        cn.jiguang.ca.c.a(context);
    }
    public static void dispatchAction(Context context, String action, Bundle param) {
        // With a null context initSdk returns early, but the action is still dispatched.
        initSdk(context);
        if (TextUtils.isEmpty(action)) {
            Logger2.warnFileOnly(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + action);
        // With a null param, result falls back to an empty string; it is read only by the
        // DispatchManager branch.
        String result = (param != null) ? param.getString(StringDecoder.decode(new byte[]{}, new byte[]{})) : "";
        if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            try {
                String data = (param != null) ? param.getString(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;
                // The string is passed as an Object, so it goes out under reportObject's code 39;
                // a failure is logged and the method returns.
                EventReporter.reportObject(context, data);
            } catch (Throwable t) {
                Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
            }
            return;
        }
        // The prefix check comes before the remaining exact matches, so an action that both starts
        // with the prefix and equals a later name goes to CoreManager.
        if (action.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            CoreManager.getInstance().dispatchAction(context, action, param);
            return;
        }
        if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            cn.jiguang.ca.g.a().a(context, true);
            return;
        }
        if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            DispatchManager.getInstance().dispatchAction(context, result, param);
            return;
        }
        if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The whole param Bundle is passed on, and a null param makes applyConfig do nothing.
            EventReporter.applyConfig(context, param);
            return;
        }
    }
}
