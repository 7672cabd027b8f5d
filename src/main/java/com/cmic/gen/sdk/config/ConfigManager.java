/*
 * Turns a server response into entries in an SpCache store and rebuilds the SdkConfig from those
 * entries. requestConfig asks ConfigReader whether the next fetch time has been reached. If it
 * has, it runs fetch on a background task. fetch sends a flag request. For the matching call,
 * applyResponse writes the update time, address segments, string flags and a two-number range. A
 * marker is then saved, config is rebuilt through ConfigReader, and the listener is told. The
 * fetching flag stops a second request from starting while one is in flight, and clear wipes the
 * store.
 */
package com.cmic.gen.sdk.config;

import android.text.TextUtils;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.DebugLog;
import com.cmic.gen.sdk.cache.SpCache;
import com.cmic.gen.sdk.cache.TaskExecutor;
import com.cmic.gen.sdk.request.RequestCallback2;
import com.cmic.gen.sdk.request.RequestManager;

import org.json.JSONObject;

import app.common.util.codec.StringDecoder;

public class ConfigManager {
    public static ConfigManager manager;

    public Callback2 listener;

    public SdkConfig config;

    public final SdkConfig defaultConfig;

    /**
     * Volatile so that the reset made on the callback thread is seen by later requestConfig tasks.
     * It is set before the request and cleared at the end of onResult, whatever the call or
     * outcome.
     */
    public volatile boolean fetching = false;

    /**
     * With createDefault true, config is the built-in default. With false, config is built from
     * stored values, each falling back to the default's field.
     */
    public ConfigManager(boolean createDefault) {
        defaultConfig = new SdkConfig.Builder().build();
        if (!createDefault) {
            config = buildDefaultConfig();
        } else {
            config = defaultConfig;
        }
    }

    /**
     * Only the first call's argument takes effect; later calls return the existing instance
     * unchanged.
     */
    public static ConfigManager getInstance(boolean createDefault) {
        if (manager == null) {
            synchronized (ConfigManager.class) {
                if (manager == null) {
                    manager = new ConfigManager(createDefault);
                }
            }
        }
        return manager;
    }

    /**
     * 拆分 line 后取第一个包含 marker 的片段，返回其中最后一处指定字符之后的部分；未找到时返回空串
     */
    private String findSegment(String line, String marker) {
        String segment = "";
        // Only the first piece containing marker is kept, so a later matching piece is ignored.
        String[] subUrl = line.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String u : subUrl) {
            if (u.contains(marker)) {
                segment = u;
                break;
            }
        }
        if (!TextUtils.isEmpty(segment)) {
            // lastIndexOf returns -1 when the character is absent, and +1 turns that into 0, so
            // the whole piece is returned.
            segment = segment.substring(segment.lastIndexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) + 1);
        }
        return segment;
    }

    private void applyResponse(JSONObject jsonobj) {
        // Changes are batched in the editor and persisted by the commit on each normal return
        // path.
        SpCache.SpEditor editor = SpCache.edit(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // 将间隔（小时）换算为下次获取的时间点
            if (jsonobj.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String ui = jsonobj.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int updateInterval = Integer.parseInt(ui);
                // The interval is in hours. Multiplying by 60L promotes the sum to long, so "24"
                // gives now + 86,400,000 ms with no int overflow. A non-numeric value makes
                // parseInt throw, and the outer catch then skips every later step.
                long next = System.currentTimeMillis() + (updateInterval * 60L * 60L * 1000L);
                editor.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), next);
            }
            // Without the nested object, only the update time is saved.
            if (!jsonobj.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                editor.commit();
                return;
            }
            JSONObject authInfo = jsonobj.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each of three markers found in the address stores its own segment under its own key.
            // A segment that comes back empty leaves the older stored value in place.
            if (authInfo.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String authAddress = authInfo.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (authAddress.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String url = findSegment(authAddress, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!TextUtils.isEmpty(url)) {
                        editor.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
                    }
                }

                if (authAddress.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String url = findSegment(authAddress, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!TextUtils.isEmpty(url)) {
                        editor.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
                    }
                }
                if (authAddress.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String url = findSegment(authAddress, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!TextUtils.isEmpty(url)) {
                        editor.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
                    }
                }
            } else {
                // With no address field, all three address keys are removed.
                editor.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                editor.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                editor.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Each putField call copies one field: a valid value is stored, an invalid one leaves
            // the stored value alone, and a missing field removes the key.
            this.putField(authInfo, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), editor);
            this.putField(authInfo, StringDecoder.decode(new byte[]{-54, 17, -58, 14, -52, 2, -59, 18, -50, 14, -42, 11, -52, 15, -38, 20, -58, 19}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), editor);
            this.putField(authInfo, StringDecoder.decode(new byte[]{-16, -96, -4, -65, -10, -77, -6, -68, -27, -40, -20, -96, -6, -65, -25}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), editor);
            this.putField(authInfo, StringDecoder.decode(new byte[]{-120, -60, -124, -37, -114, -41, -126, -40, -99, -66, -108, -60, -126, -37, -97}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), editor);
            this.putField(authInfo, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), editor);
            this.putField(authInfo, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), editor);
            // 解析由两个整数组成的区间
            if (authInfo.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String period = authInfo.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // After one character is stripped, the split must give exactly two non-empty
                // parts. For parts 8 and 22, start 8 and end 22 are stored.
                period = period.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                String[] tp = period.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if ((tp.length == 2) && !TextUtils.isEmpty(tp[0]) && !TextUtils.isEmpty(tp[1])) {
                    try {
                        // Both numbers are parsed before either is written, so a bad second number
                        // stores neither.
                        int start = Integer.parseInt(tp[0]);
                        int end = Integer.parseInt(tp[1]);
                        editor.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), start);
                        editor.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), end);
                    } catch (Exception ex) {
                        DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                // Commit runs even when the range is malformed, so the writes already made are
                // kept.
                editor.commit();
            } else {
                editor.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                editor.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                editor.commit();
            }
        } catch (Exception ex) {
            // A JSON type mismatch or a bad number lands here; it is logged, and the steps after
            // the failure are not run.
            DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            ex.printStackTrace();
        }
    }

    /**
     * 读取配置到本地
     *
     * @param jsonobj    服务端返回数据
     * @param key        服务端返回key
     * @param defaultVal 默认配置
     * @param editor     存储编辑器
     */
    private void putField(JSONObject jsonobj, String key, String defaultVal, SpCache.SpEditor editor) {
        // A present key is read with optString. For one specific key, the value must be non-empty
        // and contain at least one of three substrings. Every other key must equal one of two
        // accepted values. A rejected value returns without writing, which keeps whatever was
        // stored before.
        if (jsonobj.has(key)) {
            String val = jsonobj.optString(key, defaultVal);
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(key)) {
                if (TextUtils.isEmpty(val)
                        || (!val.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        && !val.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        && !val.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                    return;
                }
            } else if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(
                    val) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(val)) {
                return;
            }
            editor.putString(key, jsonobj.optString(key, defaultVal));
        } else {
            editor.remove(key);
        }
    }

    private void fetch(SettingsStore sp) {
        // A fetch already in flight makes this call log and return without sending anything.
        if (fetching) {
            DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        fetching = true;
        RequestManager.getInstance().sendFlagRequest(false, sp, new RequestCallback2() {

            @Override
            public void onResult(String call, String response, JSONObject jsonobj) {
                try {
                    // Only responses for one call identifier are applied; any other call just
                    // clears fetching.
                    if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(call)) {
                        applyResponse(jsonobj);
                        // The marker is written after applyResponse, so it is set even if parsing
                        // failed partway and was caught inside.
                        SpCache.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // 获取新配置
                        config = buildDefaultConfig();
                        if (listener != null) {
                            listener.onConfigLoaded(config);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                fetching = false;
            }
        });
    }

    private SdkConfig buildDefaultConfig() {
        // Each field comes from ConfigReader, with the built-in default's value passed in for it.
        return new SdkConfig.Builder()
                .appId(ConfigReader.readStringFallback(defaultConfig.getAppId()))
                .tokenUrl(ConfigReader.readString(defaultConfig.getTokenUrl()))
                .authUrl(ConfigReader.readStringFallback(defaultConfig.getAuthUrl()))
                .scheme(ConfigReader.readStringOrEmpty(defaultConfig.getScheme()))
                .retryEnabled(ConfigReader.matchesMode(defaultConfig.isRetryEnabled()))
                .secure(ConfigReader.matchesModeFallback(defaultConfig.isSecure()))
                .debugEnabled(ConfigReader.containsMarker(defaultConfig.isDebugEnabled()))
                .logEnabled(ConfigReader.containsFlag(defaultConfig.isLogEnabled()))
                .cacheEnabled(ConfigReader.isEnabled(defaultConfig.isCacheEnabled()))
                .encrypted(ConfigReader.matchesFlag(defaultConfig.isEncrypted()))
                .timeout(ConfigReader.readInt(defaultConfig.getTimeout()))
                .retryCount(ConfigReader.readIntFallback(defaultConfig.getRetryCount()))
                .build();
    }

    public SdkConfig getDefaultConfig() {
        return defaultConfig;
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    public void requestConfig(final SettingsStore sp) {
        // Does nothing until ConfigReader reports the time reached. The fetch then runs off the
        // caller's thread.
        if (ConfigReader.isTimeReached()) {
            TaskExecutor.runAsync(new TaskExecutor.Task() {
                @Override
                public void doWork() {
                    DebugLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    fetch(sp);
                }
            });
        }
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void clear() {
        SpCache.SpEditor editor = SpCache.edit(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Removes every entry of that SpCache store and commits at once.
        editor.clear();
        editor.commit();
    }

    /**
     * ConfigHolder implements this to receive each rebuilt config after a fetch.
     */
    public interface Callback2 {
        void onConfigLoaded(SdkConfig config);
    }
}
