/*
 * Fetches a remote configuration at most once per interval on a background thread, and keeps two
 * tokens and two IDs from the response in public static fields and in local storage.
 * scheduleUpdate posts a RefreshTask whose doWork runs isRefreshDue, then fetchToken (the HTTP
 * POST, with a body from buildRequestBody after loadIds), then decodeResponse, and finally writes
 * the interval, tokens and IDs back through saveFetchState, PrefsStore and saveIds. These methods
 * share the static fields, and loadIds must fill cachedP and cachedS before the request body is
 * built. Only the two token loaders are synchronized. splitToList and parseMap are standalone
 * string helpers that read none of this state.
 */
package cn.jiguang.appusage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.action2.BuildInfo;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.action2.SafeTask;
import cn.jiguang.action3.ByteDecoder;
import cn.jiguang.action3.Codec;
import cn.jiguang.action3.PrefsStore;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jiguang.net.HttpRequest;
import cn.jiguang.common.cache.SourceCache;
import cn.jiguang.crypto.CipherHelper;
import cn.jiguang.policy.ReportPolicy;
import cn.jiguang.logger.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import protect.strings.runtime.core.StringCipher;

/**
 * 远程配置管理
 * 功能:
 * 1. 从Core组件获取基础信息
 * 2. 发送HTTP请求获取远程配置
 * 3. 解析并存储响应中的token和ID
 * 4. 缓存请求状态，避免频繁请求
 */
public class RemoteConfig {

    // ==================== 常量配置 ====================

    private static final long BASIC = 600L; // 最小间隔 (单位: 秒)
    /**
     * URL used for the POST unless debug mode supplies a non-empty overrideUrl; decoded once when
     * the class is initialised.
     */
    public static final String DEFAULT_URL = ByteDecoder.decode(new byte[]{});

    // ==================== 缓存字段 ====================

    public static String overrideUrl = ""; // 调试模式下替换请求地址

    /**
     * Null until loadIds (which falls back to an empty string) or saveIds sets it; sent in the
     * request and compared with the response's ID to decide whether the stored primary token is
     * kept.
     */
    public static String cachedP;    // 缓存的P ID
    /**
     * Same life cycle as cachedP, paired with the secondary token.
     */
    public static String cachedS;      // 缓存的S ID
    /**
     * Plain token held in memory; an empty value counts as not loaded, so loadPrimaryToken then
     * reads and decrypts the stored copy.
     */
    public static String primaryToken = "";  // 主token
    public static String secondaryToken = "";  // 副token

    /**
     * Milliseconds since the epoch. Zero means it has not been read from preferences yet, which
     * makes shouldRefresh load it lazily.
     */
    public static long cachedTime = 0L;               // 上次请求时间
    /**
     * Seconds, multiplied by 1000 for the comparison; the default 43200 s is 12 hours, and
     * saveFetchState never stores less than BASIC (600 s).
     */
    public static long cachedInterval = 43200L;     // 缓存间隔 (单位：秒)

    // ==================== 核心功能方法 ====================

    /**
     * 主刷新流程：
     * <ol>
     *     <li>检查调用时机；</li>
     *     <li>请求服务端远程配置；</li>
     *     <li>解析远程配置更新并保存到本地；</li>
     *     <li>更新相关缓存；</li>
     * </ol>
     * @param context 应用上下文
     */
    public static void scheduleUpdate(Context context) {
        // Returns at once; the check, request and all writes happen in RefreshTask.doWork, so no
        // field has changed when this method returns.
        CoreHelper.runOnBackground(new RefreshTask(context));
    }

    /**
     * 保存请求时间和缓存间隔
     * @param context 应用上下文
     * @param intervalSec 远端下发的缓存间隔，单位: 秒
     */
    public static void updateFetchState(Context context, long intervalSec) {
        // Delegates to saveFetchState, which stamps the current time and floors the interval at
        // 600 s.
        saveFetchState(context, intervalSec);
    }

    /**
     * 保存P和S
     */
    public static void persistIds(Context context, String P, String S) {
        // Delegates to saveIds, which writes both values to preferences and to cachedP and
        // cachedS.
        saveIds(context, P, S);
    }

    /**
     * 检查是否需要请求
     * 条件：距上次请求已超过缓存间隔
     */
    public static boolean isRefreshDue(Context context) {
        // Delegates to shouldRefresh; the first call in a process also loads the persisted time
        // and interval.
        return shouldRefresh(context);
    }

    /**
     * 执行请求
     * 返回: 响应内容，失败返回null
     */
    public static String fetchToken(Context context) {
        // Returns the still-encoded body only for HTTP 200 with content, otherwise null.
        return requestToken(context);
    }

    // ==================== Getter方法 ====================

    /**
     * 获取主token
     */
    public static String getPrimaryToken() {
        // In-memory value only; may be empty before loadPrimaryToken or a refresh has run.
        return primaryToken;
    }

    /**
     * 获取主token，内存中没有时从本地读取并解密
     */
    public static synchronized String loadPrimaryToken(Context context) {
        // A non-empty value in memory wins, so the stored copy is read and decrypted only while
        // the field is empty.
        if (!TextUtils.isEmpty(primaryToken)) {
            return primaryToken;
        }
        // When nothing is stored under this key, the field is returned unchanged, which may be
        // empty.
        String encryptedToken = PrefsStore.getString(context, StringCipher.decrypt(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(encryptedToken)) {
            // Uses the same cipherKey that doWork passes to encryptString, so a token written
            // there decrypts here.
            primaryToken = CipherHelper.decryptString(encryptedToken, BuildInfo.AppConfig.cipherKey);
        }
        return primaryToken;
    }

    /**
     * 获取副token
     */
    public static String getSecondaryToken() {
        return secondaryToken;
    }

    /**
     * 设置主token
     */
    public static String setPrimaryToken(String token) {
        // Memory only; the assignment expression also returns the new value. Writing it to storage
        // happens in doWork.
        return primaryToken = token;
    }

    /**
     * 获取副token，内存中没有时从本地读取并解密
     */
    public static synchronized String loadSecondaryToken(Context context) {
        // Same caching as loadPrimaryToken but under its own key, so the two tokens load
        // independently.
        if (!TextUtils.isEmpty(secondaryToken)) {
            return secondaryToken;
        }
        String encryptedToken = PrefsStore.getString(context, StringCipher.decrypt(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(encryptedToken)) {
            secondaryToken = CipherHelper.decryptString(encryptedToken, BuildInfo.AppConfig.cipherKey);
        }
        return secondaryToken;
    }

    /**
     * 设置副token
     */
    public static String setSecondaryToken(String token) {
        // Memory only, like setPrimaryToken.
        return secondaryToken = token;
    }

    /**
     * 获取P ID
     */
    public static String getPrimaryId() {
        // Null until loadIds or saveIds has run.
        return cachedP;
    }

    /**
     * 获取S ID
     */
    public static String getSecondaryId() {
        // Null until loadIds or saveIds has run.
        return cachedS;
    }


    // ==================== 内部方法 ====================

    /**
     * 服务端配置刷新任务，在后台线程中执行
     */
    public static class RefreshTask extends SafeTask {
        /**
         * With a null context, doWork logs an error and returns before any check or request.
         */
        public Context context;
        public RefreshTask(Context context) {
            this.context = context;
            // Tag field inherited from SafeTask, set from a StringCipher value.
            this.tag = StringCipher.decrypt(new byte[]{}, new byte[]{});
        }

        @Override
        public void doWork() {
            // Any Throwable, including JSON and storage errors, is caught and logged below, so it
            // does not reach the background thread.
            try {
                if (null == context) {
                    byte[] messageBytes = new byte[]{};
                    String warnMessage = StringCipher.decrypt(messageBytes, new byte[]{});
                    Logger2.error(StringCipher.decrypt(new byte[]{}, new byte[]{}), warnMessage);
                    return;
                }

                // 1. 检查调用时机
                if (!isRefreshDue(context)) {
                    // Log tag for the case where the interval has not yet passed.
                    byte[] tagBytes = new byte[]{11, 15, 34, 58, 7, 33, 45, 42, 36, 60, 2, 33, 47, 40, 12, 47, 47, 47, 38, 43, 51};
                    String message = StringCipher.decrypt(new byte[]{}, new byte[]{});
                    Logger2.debug(StringCipher.decrypt(tagBytes, new byte[]{}), message);
                    return;
                }

                // 2. 请求服务端远程配置
                String response = fetchToken(context);
                // A null or empty response leaves the fetch time unchanged, so the next
                // scheduleUpdate tries again at once instead of waiting out the interval.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // 3. 解析远程配置
                JSONObject extras = decodeResponse(context, response);
                // A parse failure or a code other than 2000 also gives null here and leaves the
                // fetch state unchanged.
                if (null != extras) {
                    // 4. 获取数据
                    long interval = extras.optLong(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                    String P = extras.optString(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                    String cacheP = extras.optString(StringCipher.decrypt(new byte[]{}, new byte[]{}), "");
                    String cacheC = extras.optString(StringCipher.decrypt(new byte[]{}, new byte[]{}), "");
                    String tokenC = extras.optString(StringCipher.decrypt(new byte[]{}, new byte[]{}), "");

                    // 5. 更新时间间隔
                    updateFetchState(context, interval);
                    // 判断是否需要置空token
                    if (TextUtils.isEmpty(P)
                            || StringCipher.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(P)) {
                        // Reached when P is empty or equals a sentinel string, ignoring case; P is
                        // then set to empty, so it can no longer match the clearing check below.
                        byte[] tagBytes = new byte[]{-78, -97, -101, -86, -66, -79, -108, -70, -99, -84, -69, -79, -106, -72, -75, -65, -106, -65, -97, -69, -118};
                        String message = StringCipher.decrypt(new byte[]{}, new byte[]{});
                        Logger2.debug(StringCipher.decrypt(tagBytes, new byte[]{}), message);
                        P = "";  // 置空主token
                    }
                    if (TextUtils.isEmpty(tokenC)
                            || StringCipher.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(tokenC)) {
                        // Same treatment for the secondary token from the response.
                        String message = StringCipher.decrypt(new byte[]{}, new byte[]{});
                        Logger2.debug(StringCipher.decrypt(new byte[]{}, new byte[]{}), message);
                        tokenC = "";  // 置空副token
                    }

                    // Exact-match sentinel: both stored encrypted tokens are removed and both
                    // in-memory tokens emptied, and the method returns without saving IDs.
                    if (StringCipher.decrypt(new byte[]{}, new byte[]{}).equals(P)) {
                        PrefsStore.remove(context, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        PrefsStore.remove(context, StringCipher.decrypt(new byte[]{}, new byte[]{}));
                        // Emptying memory as well as storage means the next load call finds
                        // nothing and returns empty instead of a stale token.
                        setPrimaryToken("");
                        setSecondaryToken("");
                        return;  // 直接返回，不处理后续逻辑
                    }

                    // 6. 更新缓存字段 - P和C类型的token相互独立
                    // 处理P类型的token
                    setPrimaryToken(
                        (!TextUtils.isEmpty(getPrimaryId()) && (TextUtils.isEmpty(cacheP) || TextUtils.equals(getPrimaryId(), cacheP))) ?
                            loadPrimaryToken(context) : P
                    );

                    // 处理C类型的token
                    setSecondaryToken(
                        (!TextUtils.isEmpty(getSecondaryId()) && (TextUtils.isEmpty(cacheC) || TextUtils.equals(getSecondaryId(), cacheC))) ?
                            loadSecondaryToken(context) : tokenC
                    );

                    // Each token set above keeps the stored token when an ID is already cached and
                    // the response has either no ID or the same ID; otherwise the response's token
                    // replaces it. Example: cached ID a with response ID a reloads the stored
                    // token, while response ID b takes P. Only non-empty tokens are encrypted and
                    // written, so an empty one leaves the earlier stored value in place.
                    if (!TextUtils.isEmpty(getPrimaryToken())) {
                        // Encrypted with the same key the load methods use to decrypt.
                        String encryptedToken = CipherHelper.encryptString(getPrimaryToken(), BuildInfo.AppConfig.cipherKey);
                        // 保存缓存
                        PrefsStore.putString(context, StringCipher.decrypt(new byte[]{}, new byte[]{}), encryptedToken);
                    }
                    // Handled independently of the primary token, under its own storage key.
                    // Afterwards the response's IDs are saved even when empty, and an empty cached
                    // ID makes the next refresh take the response's token.
                    if (!TextUtils.isEmpty(getSecondaryToken())) {
                        String encryptedToken = CipherHelper.encryptString(getSecondaryToken(), BuildInfo.AppConfig.cipherKey);
                        // 保存缓存
                        PrefsStore.putString(context, StringCipher.decrypt(new byte[]{}, new byte[]{}), encryptedToken);
                    }

                    // 7. 保存ID到缓存
                    persistIds(context, cacheP, cacheC);
                }

            } catch (Throwable e) {
                // Logs the message together with e.getMessage(); whether the fetch state was
                // already saved depends on how far the steps got.
                Logger2.error(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                        StringCipher.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }
    }

    /**
     * 判断是否应该发送请求
     * 条件：上次请求时间 + 缓存间隔 <= 当前时间
     */
    public static boolean shouldRefresh(Context context) {
        // 初始化缓存间隔
        if (0 == cachedTime) {
            // Reads the store only while cachedTime is 0; saveFetchState sets a non-zero time, so
            // later calls in the same process skip this read.
            SharedPreferences preferences = context.getSharedPreferences(StringCipher.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
            if (null != preferences) {
                // With no stored time the value stays 0, so the check below passes on the first
                // call.
                cachedTime = preferences.getLong(StringCipher.decrypt(new byte[]{}, new byte[]{}), 0L);
                cachedInterval = preferences.getLong(StringCipher.decrypt(new byte[]{}, new byte[]{}), 43200L);
            }
        }

        // 时间间隔
        if (System.currentTimeMillis() - cachedTime < cachedInterval * 1000L) {
            // Example: with a fetch at time t and an interval of 600 s, this returns false until t
            // + 600000 ms. If the clock is set before t, the difference is negative and this keeps
            // returning false.
            return false;
        }

        return true;
    }

    /**
     * 发送HTTP请求获取远程配置
     *
     * @return 响应内容，失败返回null
     */
    public static String requestToken(Context context) {

        // Every failure path returns null, and none of them touches the fetch state.
        try {

            // 使用Core组件获取appkey和uid
            String appKey = CoreHelper.getInstallId(context);
            // The install ID from CoreHelper is needed for the body; without it no request is
            // made.
            if (TextUtils.isEmpty(appKey)) {
                String message = StringCipher.decrypt(new byte[]{}, new byte[]{});
                Logger2.error(StringCipher.decrypt(new byte[]{}, new byte[]{}), message);
                return null;
            }

            long uid = CoreHelper.getLongInfo(context);
            // A uid of 0 stops the request.
            if (0 == uid) {
                String message = StringCipher.decrypt(new byte[]{}, new byte[]{});
                Logger2.error(StringCipher.decrypt(new byte[]{}, new byte[]{}), message);
                return null;
            }

            // When CoreHelper.isEnabledByCore returns true, the request is skipped.
            if (CoreHelper.isEnabledByCore(context)) {
                String message = StringCipher.decrypt(new byte[]{}, new byte[]{});
                Logger2.debug(StringCipher.decrypt(new byte[]{}, new byte[]{}), message);
                return null;
            }

            // Skipped on API 28 and lower when either permission checked by isLegacyRestricted is
            // granted.
            if (isLegacyRestricted(context)) {
                String message = StringCipher.decrypt(new byte[]{}, new byte[]{});
                Logger2.debug(StringCipher.decrypt(new byte[]{}, new byte[]{}), message);
                return null;
            }

            // 构造请求数据
            JSONObject requestJson = buildRequestBody(context, appKey, uid);
            // buildRequestBody returns null only after it has caught and logged an exception.
            if (null == requestJson) {
                String message = StringCipher.decrypt(new byte[]{}, new byte[]{});
                Logger2.error(StringCipher.decrypt(new byte[]{}, new byte[]{}), message);
                return null;
            }

            String url = DEFAULT_URL;
            // The override applies only when the build's debug flag is on and the URL is
            // non-empty.
            if (BuildInfo.AppConfig.debugMode && !TextUtils.isEmpty(overrideUrl)) {
                String message = StringCipher.decrypt(new byte[]{}, new byte[]{});
                Logger2.debug(StringCipher.decrypt(new byte[]{}, new byte[]{}), message + overrideUrl);
                url = overrideUrl;
            }

            Logger2.debug(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}) + url
                    + StringCipher.decrypt(new byte[]{}, new byte[]{}) + requestJson.toString());

            // Three request headers follow, each name and value taken from StringCipher.
            HttpRequest httpConfig = new HttpRequest(url);

            httpConfig.setRequestProperty(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
            httpConfig.setRequestProperty(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
            httpConfig.setRequestProperty(StringCipher.decrypt(new byte[]{}, new byte[]{}), StringCipher.decrypt(new byte[]{}, new byte[]{}));
            // The body is the JSON text passed through Codec.encryptAndEncode; parseResponse
            // reverses this with Codec.decodeAndDecrypt.
            httpConfig.setBody(Codec.encryptAndEncode(requestJson.toString(), true));

            // 执行HTTP请求
            HttpResponse response = HttpUtils.httpPost(context, httpConfig);
            // 解析响应
            int responseCode = response.getStatusCode();
            String responseBody = response.getResponseBody();

            Logger2.debug(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}) + responseCode
                    + StringCipher.decrypt(new byte[]{}, new byte[]{}) + responseBody);

            // Any status other than 200, or an empty body, falls through to return null.
            if (200 == responseCode && !TextUtils.isEmpty(responseBody)) {
                return responseBody;
            }

        } catch (Throwable e) {
            Logger2.error(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return null;
    }

    public static boolean isLegacyRestricted(Context context) {
        // Always false above API 28; at or below it, true when either permission check succeeds.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                (CoreHelper.checkPermission(context, StringCipher.decrypt(new byte[]{}, new byte[]{}))
                || CoreHelper.checkPermission(context, StringCipher.decrypt(new byte[]{}, new byte[]{})));
    }


    /**
     * 构造HTTP请求数据
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static JSONObject buildRequestBody(Context context, String appKey, long uid) {
        // Any exception, from JSON, SourceCache or ReportPolicy, is logged, and null is returned,
        // which makes requestToken abort.
        try {
            // 读取缓存的ID
            loadIds(context);
            // Only emptiness matters here: an empty list sends 1 in the body, a non-empty one
            // sends 0.
            List<String> appUsageList = SourceCache.getInstance().getNames(context);
            // The result of the policy check for 1107 is sent as 1 or 0.
            boolean status1107 = ReportPolicy.getInstance().checkAllowed(1107);

            JSONObject requestJson = new JSONObject();

            // The key is built by StringCipher like every other key.
            requestJson.put(StringCipher.decrypt(new byte[]{78, -102, 95, -127, 74, -109}, new byte[]{}), appKey);
            requestJson.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), uid);
            // Freshly read by loadIds; an empty string if never saved.
            requestJson.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), cachedP);
            requestJson.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), "");
            // A fixed value of 3 is sent.
            requestJson.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), 3);
            requestJson.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), appUsageList.isEmpty() ? 1 : 0);
            requestJson.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), cachedS);
            // Sends the policy check result as 1 or 0.
            requestJson.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), status1107 ? 1 : 0);

            return requestJson;

        } catch (Throwable e) {
            Logger2.error(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return null;
    }

    /**
     * 解析请求的响应数据
     */
    public static JSONObject decodeResponse(Context context, String response) {
        // Thin delegate to parseResponse.
        return parseResponse(context, response);
    }

    public static JSONObject parseResponse(Context context, String response) {
        // An empty input returns null before any decoding.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            // 解密内容
            String value = Codec.decodeAndDecrypt(response, true);
            JSONObject responseResult = new JSONObject(value);
            byte[] messageStr = new byte[]{-82, -48, -121, -27, -94, -2, -120, -11, -127, -29, -89, -2, -118, -9, -87, -16, -118, -16, -125, -12, -106};
            String logMessage = StringCipher.decrypt(messageStr, new byte[]{});
            String logMessage1 = StringCipher.decrypt(new byte[]{}, new byte[]{});
            Logger2.debug(logMessage, logMessage1);

            // optInt gives 0 for a missing code, which takes the error branch.
            int code = responseResult.optInt(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            String msg = responseResult.optString(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            // Only code 2000 is treated as success.
            if (2000 == code) {
                JSONObject extras = responseResult.optJSONObject(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                // A 2000 response without the extras object returns null without logging.
                if (null != extras) {
                    // 获取数据
                    long interval = extras.optLong(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                    String value3 = extras.optString(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                    String value1 = extras.optString(StringCipher.decrypt(new byte[]{}, new byte[]{}), "");
                    String value2 = extras.optString(StringCipher.decrypt(new byte[]{}, new byte[]{}), "");
                    String P = extras.optString(StringCipher.decrypt(new byte[]{}, new byte[]{}), "");
                    String logMessage2 = StringCipher.decrypt(new byte[]{}, new byte[]{});
                    String logMessage3 = StringCipher.decrypt(new byte[]{}, new byte[]{});
                    Logger2.debug(logMessage2, logMessage3 + interval
                            + StringCipher.decrypt(new byte[]{}, new byte[]{}) + value1
                            + StringCipher.decrypt(new byte[]{}, new byte[]{}) + value3
                            + StringCipher.decrypt(new byte[]{}, new byte[]{}) + value2
                            + StringCipher.decrypt(new byte[]{}, new byte[]{}) + P);
                    // Returns the extras object itself; doWork reads the same fields again instead
                    // of using these locals.
                    return extras;
                }

            } else {
                // Logs the code and the message from the response.
                String logMessage4 = StringCipher.decrypt(new byte[]{}, new byte[]{});
                Logger2.error(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                        logMessage4 + code + StringCipher.decrypt(new byte[]{}, new byte[]{}) + msg);
            }

        } catch (Throwable e) {
            String logContent = StringCipher.decrypt(new byte[]{}, new byte[]{});
            String logMessage5 = StringCipher.decrypt(new byte[]{}, new byte[]{});
            Logger2.error(logContent, logMessage5 + e.getMessage());
        }
        return null;
    }

    /**
     * 保存请求状态到缓存
     *
     * @param context 应用上下文
     * @param interval 缓存间隔
     */
    public static void saveFetchState(Context context, long interval) {
        // 记录当前时间，间隔不小于最小值
        cachedTime = System.currentTimeMillis();
        // Example: 300 becomes 600, 0 becomes 600, and 86400 stays 86400.
        interval = Math.max(BASIC, interval);

        SharedPreferences preferences = context.getSharedPreferences(StringCipher.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        if (null != preferences) {
            // apply writes asynchronously, while the in-memory interval is updated right after, so
            // the next check uses the new value at once.
            preferences.edit()
                    .putLong(StringCipher.decrypt(new byte[]{}, new byte[]{}), cachedTime)
                    .putLong(StringCipher.decrypt(new byte[]{}, new byte[]{}), interval).apply();
        }

        // 更新内存变量
        cachedInterval = interval;
    }

    /**
     * 保存P和S到缓存
     */
    public static void saveIds(Context context, String P, String S) {
        // Written as two separate edits, each applied on its own.
        SharedPreferences preferences = context.getSharedPreferences(StringCipher.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        if (null != preferences) {
            preferences.edit().putString(StringCipher.decrypt(new byte[]{}, new byte[]{}), P).apply();
            preferences.edit().putString(StringCipher.decrypt(new byte[]{}, new byte[]{}), S).apply();
        }
        // 更新内存变量
        cachedP = P;
        // Memory is updated whether or not preferences were available.
        cachedS = S;
    }

    /**
     * 从缓存读取P和S
     */
    public static void loadIds(Context context) {
        // Always overwrites both fields from storage, with empty strings as defaults, replacing
        // any value set only in memory.
        SharedPreferences preferences = context.getSharedPreferences(StringCipher.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        if (null != preferences) {
            cachedP = preferences.getString(StringCipher.decrypt(new byte[]{}, new byte[]{}), "");
            cachedS = preferences.getString(StringCipher.decrypt(new byte[]{}, new byte[]{}), "");
        }
    }

    /**
     * 将列表格式的字符串解析为List<String>
     *
     * @param str 列表格式的字符串
     * @return 解析后的List<String>，为空或出错时返回空列表
     */
    public static List<String> splitToList(String str) {
        // Returned unchanged for empty input or an exception; otherwise replaced by a fixed-size
        // list from Arrays.asList, to which callers cannot add or from which they cannot remove.
        List<String> list = new ArrayList<>();

        try {
            if (TextUtils.isEmpty(str)) {
                return list;
            }

            // 分割字符串
            list = Arrays.asList(str.split(StringCipher.decrypt(new byte[]{}, new byte[]{})));

            // Logs the item count together with the input.
            String logMessage6 = StringCipher.decrypt(new byte[]{}, new byte[]{});
            String logMessage7 = StringCipher.decrypt(new byte[]{}, new byte[]{});
            String logMessage8 = StringCipher.decrypt(new byte[]{}, new byte[]{});
            Logger2.debug(logMessage6, logMessage7 + list.size() + logMessage8 + str);
        } catch (Throwable e) {
            String logMessage9 = StringCipher.decrypt(new byte[]{}, new byte[]{});
            String logMessage10 = StringCipher.decrypt(new byte[]{}, new byte[]{});
            Logger2.error(logMessage9, logMessage10 + e.getMessage());
        }

        // A failing split leaves the empty ArrayList in place.
        return list;
    }


    /**
     * 将键值对格式的字符串解析为Map，每项第二段为键，第一段再拆分为值列表
     */
    public static HashMap<String, List<String>> parseMap(String str) {
        // Each item is split into two parts: the second becomes the map key and the first is split
        // again into that key's value list. A repeated key keeps the list from the last item. An
        // item with no second part throws, the catch logs it, and the map keeps the items parsed
        // before it.
        HashMap<String, List<String>> list = new HashMap<>();

        try {
            if (TextUtils.isEmpty(str)) {
                return list;
            }

            // 分割字符串
            String[] keyValuePairs = str.split(StringCipher.decrypt(new byte[]{}, new byte[]{}));

            for (String kva : keyValuePairs) {
                String[] paris = kva.split(StringCipher.decrypt(new byte[]{}, new byte[]{}));
                String key = paris[0];
                String value = paris[1];
                // 跳过空的项
                if (!TextUtils.isEmpty(key)) {
                    // Items whose first part is empty are skipped.
                    list.put(value, Arrays.asList(key.split(StringCipher.decrypt(new byte[]{}, new byte[]{}))));
                }
            }

            String cpuStatsMessage = StringCipher.decrypt(new byte[]{}, new byte[]{});
            String pairsMessage = StringCipher.decrypt(new byte[]{}, new byte[]{});
            String sizeMessage = StringCipher.decrypt(new byte[]{}, new byte[]{});
            // Logs the input together with the final map size.
            Logger2.debug(cpuStatsMessage, pairsMessage + str + sizeMessage + list.size());

        } catch (Throwable e) {
            String logContent = StringCipher.decrypt(new byte[]{}, new byte[]{});
            String logMessage = StringCipher.decrypt(new byte[]{}, new byte[]{});
            Logger2.error(logContent, logMessage + e.getMessage());
        }

        // Empty for empty input; otherwise whatever was parsed before any exception.
        return list;
    }


}
