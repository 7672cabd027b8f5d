/*
 * Fetches the SDK's remote configuration and applies it to the reporting policy, the stored server
 * address and the app-list reporter. A load first parses any cached response to recover the token,
 * then, once the stored timestamp has expired, posts an encrypted JSON description of the device
 * and app, decrypts the reply and applies it. Only replies whose code is 2000 are cached for later
 * runs. Callers must set the shared context through loadWithTimeout or load before a request is
 * built, because buildRequest reads that field rather than a parameter.
 */
package cn.jiguang.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util.codec.StringDecoder;

import cn.jiguang.action2.AppConfig;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.action2.PrefsUtils;
import cn.jiguang.action2.SafeTask;
import cn.jiguang.action3.ByteDecoder;
import cn.jiguang.action3.IdProvider;
import cn.jiguang.action3.PrefsStore;
import cn.jiguang.appinfo.AppListReporter;
import cn.jiguang.crypto.CipherHelper;
import cn.jiguang.device.SystemPropertyReader;
import cn.jiguang.logger.Logger2;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jiguang.net.HttpRequest;
import cn.jiguang.policy.ReportPolicy;

import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置加载器。
 *
 * <p>负责加载 SDK 的远程配置，支持带超时的加载和异步回调。</p>
 *
 * <p>Config loader.</p>
 * <p>Loads SDK remote configuration with support for timeout loading and async callback.</p>
 */
public class ConfigLoader {

    /**
     * Monitor shared by loadCached and parseResponse, so a cached parse and a fresh parse never
     * update pendingToken or the policy at the same time.
     */
    public static final Object lock = new Object();
    public static final String defaultHost = ByteDecoder.decode(new byte[]{});
    /**
     * Replaces defaultHost as the request URL only when debug mode is on and this is non-empty.
     */
    public static String overrideHost = "";

    @SuppressLint("StaticFieldLeak")
    public static volatile ConfigLoader instance;

    /**
     * Consecutive requests that produced no usable body; loadConfig resets it after a success or
     * once it reaches 3.
     */
    public int failCount = 0;
    /**
     * Token from the last parsed reply; a non-empty value makes loadCached skip the cache, and it
     * is sent back in the next request.
     */
    public String pendingToken = "";
    /**
     * Name from the last applied app-list config, echoed in the next request body.
     */
    public String configName = "";
    /**
     * Read by buildRequest; set only by loadWithTimeout and load, so a request built before either
     * call sees null.
     */
    public Context context;

    public static ConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Restores state from the cached reply only while no token is held, so the cache is parsed at
     * most once per token and never overwrites a newer reply.
     */
    public void loadCached(Context ctx) {
        synchronized (lock) {
            if (!TextUtils.isEmpty(pendingToken)) {
                return;
            }
            String cached = PrefsStore.getString(ctx, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(cached)) {
                parseResponse(ctx, cached);
            }
        }
    }

    /**
     * Posts the device and app description and returns the raw encrypted reply body, or null when
     * there is no install id, the status is not 200, the body is empty, or anything throws.
     */
    private String buildRequest(String token) {
        try {
            String installId = CoreHelper.getInstallId(context);
            if (TextUtils.isEmpty(installId)) {
                Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }

            // With debug mode off, the override is ignored even when set.
            String url = defaultHost;
            if (AppConfig.config.debugMode && !TextUtils.isEmpty(overrideHost)) {
                url = overrideHost;
            }
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), installId);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);

            // A missing custom value is sent as an empty string rather than left out, so the key
            // is always present.
            String custom = CoreHelper.getCustomInfo(context);
            custom = TextUtils.isEmpty(custom) ? "" : custom;
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), custom);

            String appKey = AppConfig.config.appKey;
            // The app key is trimmed before sending; it is stored only if no app key is stored
            // yet, so an existing value is never overwritten.
            appKey = TextUtils.isEmpty(appKey) ? "" : appKey.trim();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appKey);
            if (!TextUtils.isEmpty(appKey) && TextUtils.isEmpty(IdProvider.get(context, IdProvider.appKey()))) {
                IdProvider.getInstance().saveAppKey(context, appKey);
            }

            String vendorId = SystemPropertyReader.readVendorId();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), vendorId);
            // Unlike the app key, the vendor id is stored whenever it differs from the stored one,
            // ignoring case, so a changed value replaces the old one.
            if (!TextUtils.isEmpty(vendorId) && !vendorId.equalsIgnoreCase(IdProvider.get(context, IdProvider.vendorId()))) {
                IdProvider.getInstance().saveVendorId(context, vendorId);
            }

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
            // The model is stored only when none is stored yet.
            if (!TextUtils.isEmpty(Build.MODEL) && TextUtils.isEmpty(IdProvider.get(context, IdProvider.model()))) {
                IdProvider.getInstance().saveModel(context, Build.MODEL);
            }

            String sdkVersion = Integer.toString(Build.VERSION.SDK_INT);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sdkVersion);
            // Stored when it differs from the stored value, so an OS upgrade that changes SDK_INT,
            // for example 30 to 33, updates the record.
            if (!TextUtils.isEmpty(sdkVersion) && !sdkVersion.equalsIgnoreCase(IdProvider.get(context, IdProvider.sdkVersion()))) {
                IdProvider.getInstance().saveSdkVersion(context, sdkVersion);
            }

            // The release string is passed as the format pattern itself, with English locale, and
            // is left out of the body when empty.
            String releaseVer = String.format(Locale.ENGLISH, Build.VERSION.RELEASE);
            if (!TextUtils.isEmpty(releaseVer)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), releaseVer);
            }

            String coreInfo = CoreHelper.getCoreInfo();
            if (!TextUtils.isEmpty(coreInfo)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), coreInfo);
            }

            String pluginInfo = CoreHelper.getPluginInfo(0);
            if (!TextUtils.isEmpty(pluginInfo)) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pluginInfo);
            }

            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), configName);

            Logger2.debug(StringDecoder.decode(new byte[]{-127, 67, (byte) 170, 115, (byte) 170, 68, (byte) 164, 105, (byte) 173, 110, (byte) 172, 74, (byte) 170, 105, (byte) 170, 96, (byte) 174, 117}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + url + StringDecoder.decode(new byte[]{}, new byte[]{}) + json.toString());

            HttpRequest httpConfig = new HttpRequest(url);
            httpConfig.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            httpConfig.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            httpConfig.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The JSON body is encrypted with the configured key and IV and sent as Base64;
            // parseResponse decrypts the reply with the same key and IV.
            String encrypted = CipherHelper.encryptToBase64(json.toString().getBytes(), AppConfig.config.cipherKey, AppConfig.config.cipherIv);
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + encrypted + StringDecoder.decode(new byte[]{}, new byte[]{}) + json);
            httpConfig.setBody(encrypted);

            HttpResponse result = HttpUtils.httpPost(context, httpConfig);
            int statusCode = result.getResponseCode();
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + statusCode);

            // Any status other than 200 counts as failure; loadConfig then increments failCount.
            if (HttpURLConnection.HTTP_OK != statusCode) {
                return null;
            }
            String body = result.getResponseBody();
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + statusCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + body);
            if (!TextUtils.isEmpty(body)) {
                Logger2.debug(StringDecoder.decode(new byte[]{95, (byte) 178, 116, (byte) 130, 116, (byte) 181, 122, (byte) 152, 115, (byte) 159, 114, (byte) 187, 116, (byte) 152, 116, (byte) 145, 112, (byte) 132}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return body;
            }
        } catch (Throwable t) {
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
        }
        return null;
    }

    /**
     * Decrypts and applies one reply and returns its numeric code, 2000 meaning success; it
     * returns 0 for an empty reply or when decryption, parsing or applying throws.
     */
    private int parseResponse(Context ctx, String response) {
        synchronized (lock) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    byte[] decrypted = CipherHelper.decryptBase64(response, AppConfig.config.cipherKey, AppConfig.config.cipherIv);
                    String decoded = new String(decrypted, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ConfigLoader.logLong(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + decoded);

                    JSONObject json = new JSONObject(decoded);
                    int responseCode = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String message = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Policy, token and addresses are touched only for code 2000; other codes are
                    // logged and returned unchanged.
                    if (responseCode == 2000) {
                        JSONObject data = json.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (data != null) {
                            // The policy is cleared before refilling, so ranges and configs from
                            // an earlier reply do not pile up.
                            ReportPolicy.getInstance().reset();
                            int statusCode = data.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // The token is stored before the status check, so it is kept even when
                            // the status is non-zero and no ranges or configs are loaded.
                            pendingToken = data.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (statusCode == 0) {
                                JSONArray intervals = data.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                if (intervals != null) {
                                    for (int i = 0; i < intervals.length(); i++) {
                                        String interval = intervals.optString(i);
                                        if (!TextUtils.isEmpty(interval)) {
                                            // Each non-empty entry is split on a separator and its
                                            // first two parts become one time range added to the
                                            // policy.
                                            String[] parts = interval.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            String[] timeRange = new String[]{parts[0], parts[1]};
                                            ReportPolicy.getInstance().timeRanges.add(timeRange);
                                        }
                                    }
                                }
                                JSONArray deviceConfigs = data.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                if (deviceConfigs != null) {
                                    for (int i = 0; i < deviceConfigs.length(); i++) {
                                        JSONObject deviceObj = deviceConfigs.optJSONObject(i);
                                        if (deviceObj != null) {
                                            // Every non-null object in the array yields one
                                            // enabled ReportConfig filled from its integer fields,
                                            // each 0 when missing.
                                            ReportConfig reportConfig = new ReportConfig();
                                            reportConfig.setEnabled(true);
                                            reportConfig.setId(deviceObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                            reportConfig.setIntervalSeconds(deviceObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                            reportConfig.setExpireMinutes(deviceObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                            reportConfig.setMaxAgeMinutes(deviceObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                            reportConfig.setWindowMinutes(deviceObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                            reportConfig.setRetryCount(deviceObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                            reportConfig.setPriority(deviceObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                            ReportPolicy.getInstance().putConfig(reportConfig);
                                        }
                                    }
                                }
                            } else {
                                Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            JSONObject serverAddrs = data.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (serverAddrs != null) {
                                String reportUrl = serverAddrs.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + reportUrl);
                                // The report URL is saved only when non-empty and different from
                                // one fixed string.
                                if (!TextUtils.isEmpty(reportUrl) && !StringDecoder.decode(new byte[]{}, new byte[]{}).equals(reportUrl)) {
                                    CoreHelper.saveReportUrl(ctx, reportUrl);
                                }
                            }
                            // Runs whatever the status value is, as long as the data object is
                            // present.
                            applyConfig(ctx, data.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                    } else {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + responseCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                    }
                    // The code is returned even when the data object was missing, so loadConfig
                    // still caches a 2000 reply without data.
                    return responseCode;
                } catch (Throwable t) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
                    return 0;
                }
            }
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return 0;
        }
    }

    /**
     * Builds the app-list reporter setting from a nested config object; a missing object, or one
     * whose name is empty, leaves the current setting as it is.
     */
    private void applyConfig(Context ctx, JSONObject data) {
        if (data == null) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            JSONObject config = data.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (config != null && !TextUtils.isEmpty(config.optString(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                configName = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String blackList = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A value equal to one fixed string is treated as empty, so the reporter is not
                // asked to process it.
                if (TextUtils.isEmpty(blackList) || TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), blackList)) {
                    blackList = "";
                }
                if (!TextUtils.isEmpty(blackList)) {
                    AppListReporter.getInstance().processAction(ctx, blackList);
                }
                AppListReporter.ReportConfig existing = AppListReporter.getInstance().getListener();
                // If the current setting has the same name, the list is replaced by the reporter's
                // stored data, so a repeated config reuses what was loaded before rather than only
                // the new value.
                if (existing != null && TextUtils.equals(configName, existing.getName())) {
                    blackList = AppListReporter.getInstance().loadData(ctx);
                    Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + blackList);
                // Enabled unless the reply gives the flag as 0; a missing flag defaults to 1, so
                // enabled.
                AppListReporter.ReportConfig reportConfig = new AppListReporter.ReportConfig().setName(configName).setData(blackList).setEnabled(config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) != 0);
                AppListReporter.getInstance().setListener(reportConfig);
            } else {
                Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 同步加载配置。
     *
     * <p>先加载缓存配置，再向服务器请求最新配置；连续失败 3 次后重置失败计数。</p>
     *
     * @param ctx Context
     */
    public synchronized void loadConfig(Context ctx) {
        // After three failed requests the timestamp is refreshed and the count cleared, so no new
        // request is made until the timestamp expires again, and this call parses no cache.
        if (failCount >= 3) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            PrefsUtils.saveNowTimestamp(ctx, StringDecoder.decode(new byte[]{}, new byte[]{}));
            failCount = 0;
        } else if (PrefsUtils.isExpired(ctx, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            loadCached(ctx);
            // The token from the cache, if any, goes with the request; the first run with no cache
            // sends an empty token.
            String response = buildRequest(pendingToken);
            if (!TextUtils.isEmpty(response)) {
                // Only a successful reply is cached, yet any non-empty body refreshes the
                // timestamp and clears failures, so a reply with an error code still waits out the
                // full period.
                if (parseResponse(ctx, response) == 2000) {
                    PrefsStore.putString(ctx, StringDecoder.decode(new byte[]{}, new byte[]{}), response);
                }
                PrefsUtils.saveNowTimestamp(ctx, StringDecoder.decode(new byte[]{}, new byte[]{}));
                failCount = 0;
            } else {
                // For example, three failed calls raise the count to 3, and the fourth call takes
                // the back-off branch.
                failCount++;
            }
        } else {
            // Within the period only the cache is parsed, which does nothing once a token is held.
            loadCached(ctx);
        }
    }

    /**
     * 带超时的加载。
     *
     * <p>提交加载任务并在当前线程等待结果，超时则放弃等待。</p>
     *
     * @param ctx     Context
     * @param timeout 超时秒数
     */
    public void loadWithTimeout(Context ctx, int timeout) {
        try {
            // Set before submitting, because the task's request reads this field.
            this.context = ctx;
            FutureTask task = new FutureTask<>(new LoadTask(ctx));
            CoreHelper.submit(task);
            // A timeout or task failure is only logged; the task is not cancelled, so a late load
            // can still finish in the background after this method returns.
            task.get(timeout, TimeUnit.SECONDS);
        } catch (Throwable t) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 异步加载。
     *
     * <p>在后台任务中执行，完成后回调。</p>
     *
     * @param ctx      Context
     * @param callback 完成回调，可为 null
     */
    public void load(Context ctx, final ConfigCallback callback) {
        // Set on the caller's thread before the background task starts, so buildRequest has a
        // context.
        this.context = ctx;
        CoreHelper.execute(new SafeTask() {
            @Override
            public void doWork() {
                try {
                    loadConfig(ctx);
                } catch (Throwable t) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t);
                }
                // The callback runs after loadConfig even if it threw, so callers are always
                // notified, but without any sign of failure.
                if (null != callback) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * 分段输出过长的日志内容。
     */
    public static void logLong(String tag, String content) {
        // The chunk size is 4000 minus the tag length; for example, a 10-character tag and 9000
        // characters give chunks of 3990, 3990 and 1020.
        int maxLen = 4000 - tag.length();
        String remaining = content;
        while (remaining.length() > maxLen) {
            Logger2.debug(tag, remaining.substring(0, maxLen));
            remaining = remaining.substring(maxLen);
        }
        // The remainder is always logged, so content no longer than the limit, including empty
        // content, produces exactly one line.
        Logger2.debug(tag, remaining);
    }

    /**
     * Notified once from the background thread when load has finished.
     */
    public interface ConfigCallback {
        void onComplete();
    }

    /**
     * Inner class, so each task calls loadConfig on the enclosing loader with the context it was
     * built with.
     */
    public class LoadTask implements Callable {
        public Context context;

        public LoadTask(Context ctx) {
            context = ctx;
        }

        /**
         * Always returns 0; the result only lets the FutureTask in loadWithTimeout finish, and
         * outcomes are read from the loader's state.
         */
        public Integer execute() {
            loadConfig(context);
            return 0;
        }

        @Override
        public Object call() {
            return execute();
        }
    }

}
