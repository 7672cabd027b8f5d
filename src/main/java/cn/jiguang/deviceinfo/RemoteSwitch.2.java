package cn.jiguang.deviceinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.executor.ExecutorManager;
import cn.jiguang.executor.SafeRunnable;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.internal.ActionManager;
import cn.jiguang.internal.JConstants;
import cn.jiguang.net.HttpClient;
import cn.jiguang.net.HttpResponse2;
import cn.jiguang.report6.ByteDecoder;
import cn.jiguang.startup.SdkInitializer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class RemoteSwitch {

    public static final String TAG = ByteDecoder.decode(new byte[]{});

    public static AtomicBoolean enabledState = new AtomicBoolean(false);

    public static long expireTime = 0L;

    public static Boolean requested = null;

    public static void saveCache(Context context, String backup) {
        try {
            String cacheTag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            Logger2.debugConsole(cacheTag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + backup);
            String key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            String cacheKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(cacheKey, backup).apply();
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    public static void handleResponse(Context context, JSONObject response) {
        parseAndStore(context, response);
    }

    public static void setEnabled(Context context, boolean enable, long expiresMs) {
        expireTime = expiresMs;
        if (enabledState.get() != enable) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + enable);
            if (!enable) {
                enabledState = new AtomicBoolean(enable);
            }
            // notify the core about the switch change
            Bundle bundle = new Bundle();
            bundle.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enable);
            JCoreManager.onEvent(context, "", 81, null, bundle);
        }
        if (enable) {
            Logger2.debugFile(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + cachedSettingFlag());
            Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        enabledState = new AtomicBoolean(enable);
        Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + enable + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + expireTime);
    }

    public static boolean isEnabled() {
        try {
            Context context = JConstants.getAppContext(null);
            if (TextUtils.isEmpty(AppInfo.getAppKey(context))) {
                return enabledState.get();
            }

            if (SdkInitializer.sdkVersionCode == JConstants.SDK_VERSION_INT && requested == null) {
                if (!ActionManager.wrapSdkTypeVersionInfo(new JSONObject())) {
                    requested = true;
                    return enabledState.get();
                }

                if (null != context) {
                    return refresh(context);
                }
            }
        } catch (Throwable e) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return enabledState.get();
    }

    public static boolean isValidState(int state) {
        return state == 1 || state == 4 || state == 5 || state == 3;
    }

    public static synchronized boolean refresh(Context context) {
        if (requested != null) return enabledState.get();
        requested = true;

        loadCache(context);

        // fetch the switch from the server once the cached value has expired
        if (System.currentTimeMillis() > expireTime) {
            ExecutorManager.executeTask(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new FetchTask(context), 0, false);
        } else {
            if (enabledState.get()) {
                Logger2.debugFile(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + cachedSettingFlag());
                Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return enabledState.get();
    }

    public static int cachedSettingFlag() {
        int flag = 0;
        if (!TextUtils.isEmpty(SdkInitializer.cachedSetting)) {
            flag = 1;
        }

        return flag;
    }

    public static String getTag() {
        return TAG;
    }

    public static void parseAndStore(Context context, JSONObject resp) {
        if (null == resp) return;

        try {
            boolean enable = resp.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 1;
            long expireSec = resp.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 43200L);
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + enable + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + expireSec);

            // clamp the expiry to [0, 86400] seconds
            if (expireSec <= 0) {
                expireSec = 0;
            }
            if (expireSec >= 86400L) {
                expireSec = 86400L;
            }

            long now = System.currentTimeMillis();
            long expiresMs = now + 1000 * expireSec;
            String backupState = enable + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + expiresMs;
            saveCache(context, backupState);
            setEnabled(context, enable, expiresMs);
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    public static boolean loadCache(Context context) {
        try {
            String key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            String keyState = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            String cached = context.getSharedPreferences(key, Context.MODE_PRIVATE).getString(keyState, "");
            String logTag = ByteStringDecoder.decode(new byte[]{41, -42, 39, -50, 39, -32, 21, -32, 15, -22, 19, -32, 17, -52, 7, -55, 10, -24, 10, -15, 43, -32, 15, -11, 6, -9}, new byte[]{});
            Logger2.info(logTag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + cached);
            if (!TextUtils.isEmpty(cached)) {
                // cached value holds the enabled flag and the expiry time
                String[] states = cached.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                boolean enable = Boolean.parseBoolean(states[0]);
                long expiresMs = Long.parseLong(states[1]);
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + enable + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + expiresMs);
                expireTime = expiresMs;
                enabledState = new AtomicBoolean(enable);
                return true;
            }
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return false;
    }

    public static class FetchTask extends SafeRunnable {
        public Context context;

        public FetchTask(Context context) {
            this.context = context;
            threadName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }

        private int fetchSwitch(Context context) {
            try {
                String appKey = AppInfo.getAppKey(context);
                if (TextUtils.isEmpty(appKey)) {
                    Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return -1;
                }

                String tag = RemoteSwitch.getTag();
                JSONObject body = new JSONObject();
                ActionManager.getInstance();
                if (!ActionManager.wrapSdkTypeVersionInfo(body)) {
                    Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return -1;
                }
                if (body.length() > 0) {
                    body.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appKey);
                    body.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + tag + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + body.toString());

                if (TextUtils.isEmpty(tag)) {
                    Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return -1;
                }

                HttpResponse2 resp = HttpClient.post(tag, body.toString(), context, false, 3, 3);
                int respCode = resp.getCode();
                String respBody = resp.getBody();
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + respCode + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + respBody);

                int code = resp.getCode();
                if (code == -3) {
                    return -2;
                }
                if (code != -1) {
                    if (code == 0) {
                        if (!TextUtils.isEmpty(respBody)) {
                            RemoteSwitch.handleResponse(context, new JSONObject(respBody));
                        }
                        return 0;
                    }

                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + body.toString() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + body.toString() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + resp.getBody());
                }
            } catch (Throwable e) {
                // any failure is reported as -1 below
            }
            return -1;
        }

        @Override
        public void runTask() {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            int code = fetchSwitch(context);
            if (code != 0) {
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + code);
            }
        }
    }
}
