/*
 * Provides one process-wide JDispatchAction and forwards action requests to it. The nested holder
 * chooses the implementation in its static initializer, the first time the holder class is used.
 * It takes the one ActionManager returns for a fixed key, or an AppInfoProvider when that lookup
 * yields null. Both invoke methods log the type, then call getDataByAction with the same fixed
 * second argument. They differ only in whether a Bundle is passed through or null is passed
 * instead.
 */
package cn.jiguang.bridge;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.api.JDispatchAction;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.internal.ActionManager;

import lib.app.util.codec.StringDecoder;

public class ActionHelper {

    /**
     * Holder idiom: the JVM runs this class's static block once, on first use, so the choice is
     * made lazily and the result is shared by every caller.
     */
    public static class ActionHolder {
        public static JDispatchAction dispatchAction;

        // Use the registered dispatch action if present, otherwise fall back to the built-in one
        static {
            ActionManager.getInstance();
            JDispatchAction impl = ActionManager.getJDispatchAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null result from the lookup is the only case that triggers the fallback.
            if (impl != null) {
                dispatchAction = impl;
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                dispatchAction = new cn.jiguang.action3.AppInfoProvider();
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        public static JDispatchAction getDispatchAction() {
            return dispatchAction;
        }
    }

    public static JDispatchAction getDispatchAction() {
        return ActionHolder.getDispatchAction();
    }

    public static Object invokeActionWithBundle(Context context, String type, Bundle params, Object data) {
        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
        return getDispatchAction().getDataByAction(context, StringDecoder.decode(new byte[]{}, new byte[]{}), type, params, data);
    }

    public static Object invokeAction(Context context, String type, Object data) {
        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
        // Same call as invokeActionWithBundle, but the Bundle argument is null, so the target
        // receives only the type and data.
        return getDispatchAction().getDataByAction(context, StringDecoder.decode(new byte[]{}, new byte[]{}), type, null, data);
    }
}
