/*
 * Routes a named action to one BundleBridge call and returns its result, or null. The name is
 * mapped to an index in two steps: a switch on hashCode picks a candidate, equals confirms it, and
 * c stays 65535 when nothing matches. A second switch on that index makes the call. Effect-only
 * actions break out to the final null, as do unknown names. Any Throwable, including a null
 * action, a missing Bundle or a wrong argument type, is logged as a warning and swallowed, so
 * callers see null.
 */
package cn.jiguang.bridge;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.filelog.Logger2;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public class ActionRouter {

    /**
     * args holds positional extras whose types each action expects: a JSONObject at args[0] for
     * the two config actions, and a Thread then a Throwable for the exception action. A shorter
     * array raises ArrayIndexOutOfBoundsException, which the catch turns into null.
     */
    public static Object routeAction(Context context, String action, Bundle params, Object... args) {
        try {
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + action);
            // Map the action name to a handler index, then dispatch on that index
            char c = 65535;
            // Different strings can share a hash, which is why each case rechecks with equals. A
            // same-hash string with other text leaves c at 65535.
            switch (action.hashCode()) {
                case -2013563336:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 16;
                        break;
                    }
                    break;
                case -1927222506:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 5;
                        break;
                    }
                    break;
                case -1070001513:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 0;
                        break;
                    }
                    break;
                case -1055370707:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 1;
                        break;
                    }
                    break;
                case -896248204:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 14;
                        break;
                    }
                    break;
                case -896236672:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = '\f';
                        break;
                    }
                    break;
                case -641851682:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 4;
                        break;
                    }
                    break;
                case -291103231:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 15;
                        break;
                    }
                    break;
                case 378894569:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 18;
                        break;
                    }
                    break;
                case 383192179:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 6;
                        break;
                    }
                    break;
                case 386432111:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 3;
                        break;
                    }
                    break;
                case 422259680:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 2;
                        break;
                    }
                    break;
                case 826647026:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = '\n';
                        break;
                    }
                    break;
                case 881933408:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = '\r';
                        break;
                    }
                    break;
                case 931175290:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 11;
                        break;
                    }
                    break;
                case 1186364269:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = '\t';
                        break;
                    }
                    break;
                case 1374456824:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = '\b';
                        break;
                    }
                    break;
                case 1990405611:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 17;
                        break;
                    }
                    break;
                case 2046458677:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        c = 7;
                        break;
                    }
                    break;
                default:
                    break;
            }
            // Cases written as escape characters are plain numbers: '\b' is 8, '\t' 9, '\n' 10,
            // '\f' 12 and '\r' 13, matching the values assigned above.
            switch (c) {
                case 0:
                    // The cast throws ClassCastException if args[0] is not a JSONObject. The catch
                    // below absorbs it and the method returns null.
                    BundleBridge.applyRemoteConfig(context, (JSONObject) args[0]);
                    break;
                case 1:
                    // Primitive results such as this are autoboxed to Object for the return.
                    return BundleBridge.isSdkEnabled();
                case 2:
                    return BundleBridge.isFlagSet();
                case 3:
                    return BundleBridge.getTimestamp();
                case 4:
                    // params must be non-null here. Bundle.getInt returns 0 for an absent key, so
                    // a missing key passes 0 instead of failing.
                    return BundleBridge.getCodeName(params.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                case 5:
                    return BundleBridge.getConnectionType(context);
                case 6:
                    return BundleBridge.getDeviceId(context);
                case 7:
                    // For absent keys, getString yields null and getInt yields 0. Both are passed
                    // on unchecked.
                    return BundleBridge.queryCore(context, params.getString(StringDecoder.decode(new byte[]{}, new byte[]{})), params.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                case 8:
                    return BundleBridge.getPendingBundles();
                case '\t':
                    return BundleBridge.getNetworkInfo(context);
                case '\n':
                    BundleBridge.applyStateConfig(context, (JSONObject) args[0]);
                    break;
                case 11:
                    // Thread comes first and Throwable second, the same order as an
                    // UncaughtExceptionHandler callback.
                    BundleBridge.handleUncaughtException((Thread) args[0], (Throwable) args[1]);
                    break;
                case '\f':
                    // The whole args array is forwarded, not just one element, so the callee
                    // decides how to read it. The same holds for the two other batch cases below.
                    BundleBridge.dispatchBatch(context, args);
                    break;
                case '\r':
                    BundleBridge.dispatchBatchAsync(context, args);
                    break;
                case 14:
                    return BundleBridge.runSyncAction(context, params, args);
                case 15:
                    return BundleBridge.runAsyncAction(context, params, args);
                case 16:
                    BundleBridge.dispatchBatchQueued(context, args);
                    break;
                case 17:
                    BundleBridge.dispatchAction(context, params);
                    break;
                case 18:
                    return BundleBridge.requestHttp(context, params, args);
            }
        } catch (Throwable throwable) {
            Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable);
        }
        // Effect-only actions, unknown names and failures all end here, so a null result alone
        // does not tell them apart.
        return null;
    }
}
