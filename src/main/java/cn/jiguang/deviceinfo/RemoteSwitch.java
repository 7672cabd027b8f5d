/*
 * Keeps a process-wide on/off flag with an expiry time, set from a server reply and saved in
 * shared preferences so a later start can reuse it until it expires. The first call to runTask or
 * initEnabled that has an app key loads the saved record. If the current time is past the expiry,
 * it queues a SwitchTask on the executor; otherwise the cached state stands. SwitchTask posts the
 * app key, a stored long value and a fresh UUID, and applies a reply only when the reply echoes
 * that UUID. The reply goes through parseConfig, which saves a new record with saveRecord and then
 * calls updateState to replace the flag.
 */
package cn.jiguang.deviceinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.codec.StringCodec;
import cn.jiguang.executor.ExecutorManager;
import cn.jiguang.executor.SafeRunnable;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.internal.JConstants;
import cn.jiguang.net.HttpClient;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.startup.SdkInitializer;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class RemoteSwitch {
    public static final String sdkTag = StringCodec.decode(new byte[]{});
    /**
     * Current switch state. updateState and loadState replace the AtomicBoolean with a new
     * instance rather than setting it, so callers should read the field each time instead of
     * holding on to the instance.
     */
    public static AtomicBoolean enabled;
    /**
     * Epoch milliseconds after which initEnabled schedules a fetch; while it stays 0 (no saved
     * record), any start triggers a fetch.
     */
    public static long expireTime;
    /**
     * Null until initEnabled gets past its app-key check; it is only ever set to true, so the
     * load-and-fetch step runs at most once per process.
     */
    public static Boolean initialized;

    static {
        RemoteSwitch.enabled = new AtomicBoolean(false);
        RemoteSwitch.expireTime = 0L;
        RemoteSwitch.initialized = null;
    }

    public RemoteSwitch() {
        super();
    }

    /**
     * The record is the string parseConfig builds: the state, a separator, then the expiry in
     * milliseconds. It goes into a preferences file opened with mode 0 (private). apply() writes
     * asynchronously, and any failure is only logged, leaving the in-memory state to updateState.
     */
    public static void saveRecord(final Context context, final String record) {
        try {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + record);
            context.getSharedPreferences(ByteStringDecoder.decode(new byte[]{(byte) -81, (byte) 72, (byte) -30, (byte) 76, (byte) -91, (byte) 65, (byte) -71, (byte) 71, (byte) -94, (byte) 65, (byte) -30, (byte) 86, (byte) -66, (byte) 67, (byte) -86, (byte) 85}, new byte[]{}), 0).edit().putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), record).apply();
        } catch (final Throwable t) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
        }
    }

    /**
     * Entry point SwitchTask uses for a reply whose request id matched; it only forwards to
     * parseConfig.
     */
    public static void applyConfig(final Context context, final JSONObject jsonObject) {
        parseConfig(context, jsonObject);
    }

    /**
     * Stores the expiry first, so it is updated even when the state is unchanged. The event and
     * its log fire only when the new state differs from the current flag.
     */
    public static void updateState(final Context context, final boolean state, final long expireAt) {
        RemoteSwitch.expireTime = expireAt;
        if (RemoteSwitch.enabled.get() != state) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + state);
            // When the switch turns off, the flag is cleared before the event is sent, so code
            // reading it during onEvent already sees false. When it turns on, the flag still reads
            // false during the event and only becomes true further down.
            if (!state) {
                RemoteSwitch.enabled = new AtomicBoolean(state);
            }
            final Bundle bundle = new Bundle();
            bundle.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), state);
            JCoreManager.onEvent(context, "", 81, null, bundle);
        }
        // Logs at error level on every update that leaves the switch on, whether or not the state
        // changed.
        if (state) {
            Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        RemoteSwitch.enabled = new AtomicBoolean(state);
        Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + state + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + RemoteSwitch.expireTime);
    }

    /**
     * Lazily runs initEnabled the first time an application context is available. If the context
     * is still null, it returns the current flag, which starts false, and a later call tries
     * again.
     */
    public static boolean runTask() {
        if (RemoteSwitch.initialized == null) {
            final Context appContext = JConstants.getAppContext(null);
            if (appContext != null) {
                return initEnabled(appContext);
            }
        }
        return RemoteSwitch.enabled.get();
    }

    /**
     * Synchronized so that concurrent first callers cannot both load the record and queue a fetch.
     * With an empty app key it returns early without marking initialized, so a later call retries
     * once a key exists.
     */
    public static synchronized boolean initEnabled(final Context context) {
        if (TextUtils.isEmpty(AppInfo.getAppKey(context))) {
            return RemoteSwitch.enabled.get();
        }
        if (RemoteSwitch.initialized != null) {
            return RemoteSwitch.enabled.get();
        }
        // Set before loading, so a failed load or fetch is not retried in this process.
        initialized = true;
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        loadState(context);
        // Example: a saved expiry of 1000 and a current time of 2000 queue a SwitchTask. The
        // method still returns the cached flag at once, because the task's result only lands later
        // through updateState.
        if (System.currentTimeMillis() > RemoteSwitch.expireTime) {
            ExecutorManager.executeTask(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new SwitchTask(context), 0, false);
        } else {
            if (RemoteSwitch.enabled.get()) {
                Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return RemoteSwitch.enabled.get();
    }

    /**
     * True only for 1, 3, 4 and 5; every other value, including 0 and 2, is rejected.
     */
    public static boolean isValidState(int state) {
        return state == 1 || state == 4 || state == 5 || state == 3;
    }

    /**
     * Returns 1 when SdkInitializer.cachedSetting holds a non-empty string, and 0 when it is null
     * or empty.
     */
    public static int cachedSettingFlag() {
        int flag = 0;
        if (!TextUtils.isEmpty(SdkInitializer.cachedSetting)) {
            flag = 1;
        }

        return flag;
    }

    public static String get_Tag() {
        return RemoteSwitch.sdkTag;
    }

    /**
     * A null object, or one without the nested section, changes nothing. The state is true only
     * when the nested field equals a fixed string. The cache age defaults to 43200 seconds when
     * the field is absent.
     */
    public static void parseConfig(final Context context, final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            final JSONObject optJSONObject = jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (optJSONObject != null) {
                final boolean equals = ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(optJSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                long optLong = optJSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 43200L);
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + equals + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + optLong);
                // A zero or negative age becomes 0, which makes the record expire at once, so the
                // next start fetches again.
                if (optLong <= 0L) {
                    optLong = 0L;
                }
                // cache time in seconds, capped at one day
                final long maxAge = optLong >= 86400L ? 86400L : optLong;
                // Example: an age of 100000 is capped to 86400, giving an expiry 86,400,000 ms
                // after now; an age of 600 gives now plus 600,000 ms.
                final long expireAt = System.currentTimeMillis() + maxAge * 1000L;
                // The record is written before updateState runs, so the saved copy and the
                // in-memory state carry the same expiry.
                saveRecord(context, equals + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + expireAt);
                updateState(context, equals, expireAt);
            }
        }
        catch (Throwable t) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
        }
    }

    /**
     * Returns true only when a non-empty record parses fully. Boolean.parseBoolean yields false
     * for anything but "true", ignoring case.
     */
    public static boolean loadState(final Context context) {
        try {
            final String string = context.getSharedPreferences(ByteStringDecoder.decode(new byte[]{(byte) -2, (byte) 62, (byte) -77, (byte) 58, (byte) -12, (byte) 55, (byte) -24, (byte) 49, (byte) -13, (byte) 55, (byte) -77, (byte) 32, (byte) -17, (byte) 53, (byte) -5, (byte) 35}, new byte[]{}), 0).getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
            Logger2.info(ByteStringDecoder.decode(new byte[]{(byte) -62, (byte) 88, (byte) -52, (byte) 64, (byte) -54, (byte) 106, (byte) -26, (byte) 101, (byte) -19, (byte) 111, (byte) -64, (byte) 110, (byte) -28, (byte) 123, (byte) -19, (byte) 121}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + string);
            if (!TextUtils.isEmpty(string)) {
                // stored record: state, separator, expiry time
                final String[] split = string.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                final boolean savedState = Boolean.parseBoolean(split[0]);
                // A record with no separator, or a non-numeric expiry, throws here before either
                // field is assigned. The catch below then leaves both fields unchanged and the
                // method returns false.
                final long savedExpireTime = Long.parseLong(split[1]);
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + savedState + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + savedExpireTime);
                RemoteSwitch.expireTime = savedExpireTime;
                RemoteSwitch.enabled = new AtomicBoolean(savedState);
                return true;
            }
        }
        catch (final Throwable t) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t);
        }
        return false;
    }

    /**
     * Background job that fetches the switch state once. It keeps the context it was built with
     * and uses it for the request and for applying the reply.
     */
    public static class SwitchTask extends SafeRunnable
    {
        public Context appContext;

        public SwitchTask(final Context appContext) {
            super();
            this.appContext = appContext;
            this.threadName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }

        /**
         * Returns 0 when the HTTP client reports status 0, even if the reply is then ignored, and
         * -2 when the client reports -3. Every other outcome gives -1, including a missing app
         * key, an empty URL, any other status or any exception.
         */
        private int requestSwitch(final Context context) {
            try {
                final String appKey = AppInfo.getAppKey(context);
                if (TextUtils.isEmpty(appKey)) {
                    Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return -1;
                }
                // This stored long goes out with the request unchanged.
                final long longValue = PrefsHelper.get(context, ConfigItem.createLongZeroFlagged());
                // The URL comes from sdkTag through get_Tag; when it is empty, the check below
                // stops the request before anything is sent.
                final String url = RemoteSwitch.get_Tag();
                final String requestId = UUID.randomUUID().toString();
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appKey);
                jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longValue);
                jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), requestId);
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + url + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());
                if (TextUtils.isEmpty(url)) {
                    Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return -1;
                }
                final HttpResponse response = HttpClient.request(url, jsonObject.toString(), context, false, 3, 3);
                final int code = response.getStatusCode();
                final String body = response.getResponseBody();
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + code + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + body);
                switch (response.getStatusCode()) {
                    case -3: {
                        return -2;
                    }
                    case -1: {
                        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + response.getResponseBody());
                        return -1;
                    }
                    case 0: {
                        if (!TextUtils.isEmpty(body)) {
                            // The id echoed in the reply must equal this request's UUID; a reply
                            // carrying any other id is logged and dropped without touching the
                            // state.
                            final String responseId = new JSONObject(body).optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (requestId.equals(responseId)) {
                                // The body is parsed a second time here and the whole object is
                                // passed on; parseConfig only reads its nested section.
                                RemoteSwitch.applyConfig(context, new JSONObject(body));
                            } else {
                                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + requestId + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + responseId);
                            }
                        }
                        // Still 0 for an empty body or an id mismatch, so runTask logs no warning
                        // in those cases even though nothing was applied.
                        return 0;
                    }
                    default: {
                        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        return -1;
                    }
                }
            }
            catch (final Throwable t) {
                return -1;
            }
        }
        
        @Override
        public void runTask() {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            final int requestSwitch = this.requestSwitch(this.appContext);
            if (requestSwitch != 0) {
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + requestSwitch);
            }
        }
    }
}
