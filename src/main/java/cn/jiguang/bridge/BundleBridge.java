/*
 * Lets callers that pass data as Bundles and untyped Object arrays reach SDK internals through
 * static methods. Incoming Bundles are unpacked into ConfigItem objects by buildActionItem or into
 * an HttpRequest by buildHttpRequest. These are then handed to PrefsHelper or HttpUtils, and HTTP
 * results are packed back into a Bundle plus a header map by toResultArray. The remaining methods
 * forward straight to DispatchManager, CrashHandler, ActionHelper and EventReporter. The two JSON
 * handlers read a nested object from a config, store derived values through PrefsHelper and set
 * static flags in JConstants; the class keeps no state of its own.
 */
package cn.jiguang.bridge;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import cn.jiguang.cache3.DispatchManager;
import cn.jiguang.crash2.CrashHandler;
import cn.jiguang.d.DeviceInfo;
import cn.jiguang.executor.ExecutorManager;
import cn.jiguang.executor.SafeRunnable;
import cn.jiguang.filelog.LogFileWriter;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.helper.ActionHelper;
import cn.jiguang.internal.JConstants;
import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.report7.EventReporter;
import cn.jiguang.startup.SdkInitializer;
import cn.jiguang.util2.DateUtils;
import cn.jiguang.wakeup.WakeManager;

import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

/**
 * Bundle API桥接类
 */
public class BundleBridge {
    /**
     * Reads the static optedIn field of EventReporter directly, with no synchronization or caching
     * here.
     */
    public static boolean isSdkEnabled() {
        return EventReporter.optedIn;
    }

    /**
     * True when SdkInitializer.initialized is Boolean true or initResult equals 0. The null checks
     * guard the unboxing, so a null in either field counts as not set: initialized null with
     * initResult 0 gives true, and both null gives false.
     */
    public static boolean isFlagSet() {
        return (SdkInitializer.initialized != null && SdkInitializer.initialized) ||
                (SdkInitializer.initResult != null && SdkInitializer.initResult == 0);
    }

    /**
     * Reads one string from the bundle and passes it to PrefsHelper.clearPrefs; a missing key
     * makes Bundle.getString return null, which is passed on unchanged.
     */
    public static void dispatchAction(Context context, Bundle bundle) {
        PrefsHelper.clearPrefs(
                context,
                bundle.getString(app.util.codec.StringDecoder.decode(new byte[]{}, new byte[]{}))
        );
    }

    /**
     * Returns the value of DispatchManager's getRegFlags as is.
     */
    public static long getTimestamp() {
        return DispatchManager.getInstance().getRegFlags();
    }

    /**
     * params[0] must be a Bundle[] and params[1] an Object[] at least as long, since bundles[i]
     * pairs with items[i] into one ConfigItem. With fewer than two params it logs to file and
     * returns without touching prefs. A wrong type throws ClassCastException, and a shorter items
     * array throws ArrayIndexOutOfBoundsException; neither is caught here.
     */
    public static void dispatchBatchQueued(Context context, Object... params) {
        if (params == null || params.length <= 1) {
            Logger2.errorFileOnly(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Bundle[] bundles = (Bundle[]) params[0];
        Object[] items = (Object[]) params[1];
        ConfigItem<?>[] configItems = new ConfigItem[bundles.length];
        for (int i = 0; i < bundles.length; i++) {
            configItems[i] = buildActionItem(bundles[i], items[i]);
        }
        // The three batch methods build the array the same way and differ only in this last call:
        // loadAll here, saveNow in dispatchBatchAsync and save in dispatchBatch.
        PrefsHelper.loadAll(context, configItems);

    }

    /**
     * Forwards the code to DispatchManager.getSdkVersionByPriority and returns its string.
     */
    public static String getCodeName(int code) {
        return DispatchManager.getInstance().getSdkVersionByPriority(code);
    }

    /**
     * Same parameter contract and failure behaviour as dispatchBatchQueued, ending in
     * PrefsHelper.saveNow.
     */
    public static void dispatchBatchAsync(Context context, Object... params) {
        if (params == null || params.length <= 1) {
            Logger2.errorFileOnly(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Bundle[] bundles = (Bundle[]) params[0];
        Object[] items = (Object[]) params[1];
        ConfigItem<?>[] configItems = new ConfigItem[bundles.length];
        for (int i = 0; i < bundles.length; i++) {
            configItems[i] = buildActionItem(bundles[i], items[i]);
        }
        PrefsHelper.saveNow(context, configItems);
    }

    /**
     * getJSONObject throws when the nested key is missing; the catch below turns that into a
     * console warning. A state of -1 (the optInt default) means absent. A state of 0 only reports
     * the count. A state of 1 reports the count, passes device info to WakeManager and deletes the
     * package's cache file. Any other value only logs a warning.
     */
    public static void applyStateConfig(Context context, JSONObject config) {
        try {
            JSONObject obj = config.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + obj);
            int state = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            if (state != -1) {
                if (state == 0) {
                    Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    EventReporter.reportCount(context, state);
                } else if (state == 1) {
                    Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    EventReporter.reportCount(context, state);
                    WakeManager.getInstance().onBundleReceived(context, DeviceInfo.getInfo(context));
                    // The cache file is named by the app's own package name and is deleted only
                    // after onBundleReceived has been called.
                    WakeManager.deleteCacheFile(context, context.getPackageName());
                } else {
                    Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + state);
                }
            } else {
                Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * params must hold at least five entries in fixed order: body, query map, header map,
     * X509TrustManager and HostnameVerifier. Too few entries or a wrong type throws inside the
     * try, which logs to file and returns null instead of a partly built request.
     */
    public static HttpRequest buildHttpRequest(Bundle bundle, Object... params) {
        try {
            String url = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Bundle.getInt returns 0 for a missing key, so an absent timeout is applied as 0
            // rather than skipped. Missing booleans likewise become false.
            int connectTimeout = bundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int readTimeout = bundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean doOutput = bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean doInput = bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean useCache = bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean hasResponse = bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean gzipResponse = bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean needErrorInput = bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean shouldRetryOnHttpsError = bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object jsonBody = params[0];
            Map paramsMap = (Map) params[1];
            Map headers = (Map) params[2];
            X509TrustManager trustManager = ((X509TrustManager) params[3]);
            HostnameVerifier hostnameVerifier = ((HostnameVerifier) params[4]);
            HttpRequest request = new HttpRequest(url);
            // Only negative timeouts leave the HttpRequest default untouched; for example, -1
            // skips the setter and 0 sets it.
            if (connectTimeout >= 0) request.setConnectTimeout(connectTimeout);
            if (readTimeout >= 0) request.setReadTimeout(readTimeout);
            request.setDoOutPut(doOutput);
            request.setDoInPut(doInput);
            request.setUseCaches(useCache);
            request.setHaveRspData(hasResponse);
            request.setRspDatazip(gzipResponse);
            request.setNeedErrorInput(needErrorInput);
            request.setNeedRetryIfHttpsFailed(shouldRetryOnHttpsError);
            request.setBody(jsonBody);
            request.setParasMap(paramsMap);
            request.setRequestProperties(headers);
            request.setSslTrustManager(trustManager);
            request.setHostnameVerifier(hostnameVerifier);
            return request;
        } catch (Throwable throwable) {
            Logger2.errorFileOnly(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable);
        }
        return null;
    }

    /**
     * Returns the Integer-keyed map from DispatchManager.getPInfoMap without copying it here.
     */
    public static Map<Integer, Bundle> getPendingBundles() {
        return DispatchManager.getInstance().getPInfoMap();
    }

    /**
     * Forwards the thread and throwable to the CrashHandler singleton.
     */
    public static void handleUncaughtException(Thread t, Throwable e) {
        CrashHandler.getInstance().handleException(t, e);
    }

    /**
     * Returns the pair held by ActionHelper.getCachedPair for this context.
     */
    public static Pair<String, Long> getNetworkInfo(Context context) {
        return ActionHelper.getCachedPair(context);
    }

    /**
     * Same parameter contract as dispatchBatchQueued, ending in PrefsHelper.save.
     */
    public static void dispatchBatch(Context context, Object... params) {
        if (params == null || params.length <= 1) {
            Logger2.errorFileOnly(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Bundle[] bundles = (Bundle[]) params[0];
        Object[] items = (Object[]) params[1];
        ConfigItem<?>[] configItems = new ConfigItem[bundles.length];
        for (int i = 0; i < bundles.length; i++) {
            configItems[i] = buildActionItem(bundles[i], items[i]);
        }
        PrefsHelper.save(context, configItems);
    }

    /**
     * Builds one ConfigItem from four bundle fields: item name, key and two booleans passed as
     * canBroadcast and isCrossProcess. Missing strings become null and missing booleans false. The
     * wrapper becomes the item's value through an unchecked cast, so a type mismatch shows up only
     * when a caller reads the value as T.
     */
    @SuppressWarnings("unchecked")
    public static <T> ConfigItem<T> buildActionItem(Bundle bundle, Object wrapper) {
        String itemName = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String key = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean canBroadcast = bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isCrossProcess = bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + itemName);
        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key);
        Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + wrapper);
        return new ConfigItem<>(itemName, key, (T) wrapper, canBroadcast, isCrossProcess);
    }

    @SuppressWarnings("unchecked")
    public static <T> T runSyncAction(Context context, Bundle bundle, Object... params) {
        return PrefsHelper.get(context, buildActionItem(bundle, params[0]));
    }

    /**
     * Returns a two-element array: index 0 is a Bundle of the scalar response fields (url, body,
     * type, expiry, cache flag, response and status codes), index 1 is the header map from
     * getResponseHeaders. A null response returns null instead of an array.
     */
    public static Object[] toResultArray(HttpResponse res) {
        if (res == null) {
            return null;
        }
        Object[] result = new Object[2];
        Bundle bundle = new Bundle();
        Map<String, Object> headers = res.getResponseHeaders();
        result[0] = bundle;
        result[1] = headers;
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), res.getUrl());
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), res.getResponseBody());
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), res.getType());
        bundle.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), res.getExpiredTime());
        bundle.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), res.isInCache());
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), res.getResponseCode());
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), res.getStatusCode());
        return result;
    }

    /**
     * The blocking flag is read from the same bundle that buildHttpRequest reads. If building
     * fails, the null request is passed to HttpUtils.httpResponse unchanged. Any throwable is
     * logged to file and turned into a null result.
     */
    public static Object[] requestHttp(Context context, Bundle bundle, Object... params) {
        try {
            boolean isBlocking = bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            HttpResponse res = HttpUtils.httpResponse(context, buildHttpRequest(bundle, params), isBlocking);
            return toResultArray(res);
        } catch (Throwable throwable) {
            Logger2.errorFileOnly(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + throwable);
        }
        return null;
    }

    /**
     * Forwards to DispatchManager.getStringBeforeLogin and returns its string.
     */
    public static String getDeviceId(Context context) {
        return DispatchManager.getInstance().getStringBeforeLogin(context);
    }

    /**
     * Forwards to DispatchManager.getLoginByte and returns its byte.
     */
    public static byte getConnectionType(Context context) {
        return DispatchManager.getInstance().getLoginByte(context);
    }

    @SuppressWarnings("unchecked")
    public static <T> T runAsyncAction(Context context, Bundle bundle, Object... params) {
        // Same as runSyncAction except that the read goes through PrefsHelper.load instead of
        // PrefsHelper.get.
        return PrefsHelper.load(context, buildActionItem(bundle, params[0]));
    }

    /**
     * Passes query and priority to DispatchManager.fetchData and returns its untyped result.
     */
    public static Object queryCore(Context context, String query, int priority) {
        return DispatchManager.getInstance().fetchData(context, query, priority);
    }

    /**
     * optJSONObject returns null for a missing key, so then nothing is stored or changed. Missing
     * ints default to 0. Each ConfigItem is saved in its own PrefsHelper.save call. Because every
     * throwable is swallowed, items saved before a failure stay saved.
     */
    public static void applyRemoteConfig(Context context, JSONObject config) {
        try {
            JSONObject remoteConfig = config.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (remoteConfig != null) {
                int logLevel = remoteConfig.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int reportType = remoteConfig.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ConfigItem<Integer> levelItem = ConfigItem.createIntZeroPersistent().setValue(logLevel);
                PrefsHelper.save(context, new ConfigItem[]{levelItem});
                // Only a reportType of exactly 1 enables this flag, and any other value, including
                // the default 0, clears it. It is set before typeItem is saved, so it stays
                // changed even if that save throws.
                JConstants.CMD_TO_PRINT_ALL_LOG = (reportType == 1);
                ConfigItem<Integer> typeItem = ConfigItem.createIntZeroHidden().setValue(reportType);
                PrefsHelper.save(context, new ConfigItem[]{typeItem});
                int days = remoteConfig.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A missing or non-positive day count falls back to 7. For example, 0 becomes 7
                // and DateUtils.getDayOffsetMillis(7) is stored, while 3 is used as given.
                if (days <= 0) days = 7;
                ConfigItem<Long> expireItem = ConfigItem.createLongZeroPersistent().setValue(DateUtils.getDayOffsetMillis(days));
                PrefsHelper.save(context, new ConfigItem[]{expireItem});
                // Only a logLevel of exactly 1 turns on DEBUG_MODE and stores the level; any other
                // value turns it off and clears the log files.
                if (logLevel == 1) {
                    JConstants.DEBUG_MODE = true;
                    int level = remoteConfig.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // values of 10 or less fall back to 10
                    if (level <= 10)
                        level = 10;
                    // The clamped level is stored only in this branch, so turning DEBUG_MODE off
                    // leaves any earlier stored level in place.
                    ConfigItem<Integer> levelPersist = ConfigItem.createIntZeroFlagged().setValue(level);
                    PrefsHelper.save(context, new ConfigItem[]{levelPersist});
                } else {
                    JConstants.DEBUG_MODE = false;
                    // The clear runs as a task on ExecutorManager, so this method returns before
                    // LogFileWriter.clear has run.
                    ExecutorManager.executeTask(StringDecoder.decode(new byte[]{}, new byte[]{}), new SafeRunnable() {
                        @Override
                        public void runTask() {
                            LogFileWriter.clear();
                        }
                    });
                }
            }
        } catch (Throwable throwable) {
            // Ignored
        }
    }
}
