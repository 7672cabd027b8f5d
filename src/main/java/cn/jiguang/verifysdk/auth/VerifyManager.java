/*
 * Fetches a policy configuration from a server, keeps it in memory and in preferences, and decides
 * whether a login session may proceed for a given group. verify is the entry point: it uses the
 * in-memory or stored config, or calls requestToken, which first runs prefetch and requestAuthCode
 * and then posts the same payload shape to get the config. Results travel as nested Pairs whose
 * first element is null on success or holds (code, message) on failure. The cache field is the
 * state shared by verify, requestToken, loadCache and getCache, and a setFactory call is required
 * before the first getInstance.
 */
package cn.jiguang.verifysdk.auth;

import android.content.Context;
import android.util.Pair;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.impl.AbstractVerifier;
import cn.jiguang.verifysdk.storage.PrefsCache;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.DeviceUtil;
import cn.jiguang.verifysdk.util.LogUtil;
import cn.jiguang.verifysdk.util.VerifyClient;
import cn.jiguang.verifysdk.core.ProviderRegistry;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.StringDecoder;

/**
 * 配置请求与缓存管理
 */
public abstract class VerifyManager {
    /**
     * Must be set through setFactory before the first getInstance call, or factory.create() throws
     * NullPointerException.
     */
    public static Factory factory;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile VerifyManager instance;
    public static final Object lock = new Object();

    /**
     * In-memory config, written by requestToken on success and by loadCache from stored text; null
     * until one of them succeeds.
     */
    public PolicyConfig cache;

    /**
     * 规则缓存的有效期，24小时
     */
    private static final long EXPIRE_TIME = 24 * 60 * 60 * 1000L;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static VerifyManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = factory.create();
                }
            }
        }
        return instance;
    }

    public static void setFactory(Factory f) {
        factory = f;
    }

    /**
     * 规则是否在24小时内刷新过了
     */
    public static boolean isRecent(VerifyManager manager) {
        // Reads the freshness of the stored timestamp, so the result is the same for any instance
        // passed in.
        return manager.isFresh();
    }

    /**
     * 将 ProviderRegistry 中的名称转为 JSONArray
     */
    private JSONArray buildSimArray(Context context) {
        // Context is not read; the result holds the names from ProviderRegistry.getActiveNames in
        // iteration order, and is empty if there are none.
        JSONArray array = new JSONArray();
        for (String name : ProviderRegistry.getActiveNames()) {
            array.put(name);
        }
        return array;
    }

    /**
     * 24小时有效期内则不再拉取规则
     */
    private boolean isFresh() {
        // Fresh when the stored time is within 86,400,000 ms of now; Math.abs also treats a stored
        // time up to 24 hours in the future as fresh, and a stored value of -1 gives a gap far
        // beyond the window.
        return Math.abs(System.currentTimeMillis() - PrefsCache.getLong(-1L)) < EXPIRE_TIME;
    }

    public static interface Factory {
        VerifyManager create();
    }

    /**
     * Callbacks handed through to VerifyClient.verify; verify forwards them to the session
     * callback, and prefetch passes empty ones.
     */
    public static interface Listener2 {
        void onStart();

        void onStop();
    }

    /**
     * 网络请求拉取规则
     */
    public Pair<Pair<Integer, String>, PolicyConfig> requestToken(Context context, Listener2 listener) {
        // Runs requestAuthCode first under this object's lock and discards its result, so a
        // failure there does not stop the config request.
        prefetch(context);
        long startTime = System.currentTimeMillis();
        LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        int code;
        String content;
        String tag = LogText.buildMessage();
        VerifyClient client = new VerifyClient(tag);

        try {
            String appKey = JCoreInterface.getAppKey();
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appKey);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtil.getAppSignatureHash(context));
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildSimArray(context));
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
            EventReporter.report(5001, StringDecoder.decode(new byte[]{}, new byte[]{}), tag);
            Pair<Integer, String> data = client.verify(payload.toString(), appKey, true, listener);
            code = data.first;
            content = data.second;
            if (code == 0) {
                // Parsing comes before saving, so text that fails to parse is not stored; the
                // throw lands in the catch below and the call reports 2011.
                PrefsCache.clearAll();
                cache = PolicyConfig.fromJson(content);
                PrefsCache.saveWithTimestamp(content);
            }
        } catch (Throwable t) {
            // Any throwable, including JSON or network failures, becomes code 2011 with the
            // exception text as the message.
            code = 2011;
            content = t.toString();
        }

        if (code == 0) {
            EventReporter.report(5003, StringDecoder.decode(new byte[]{}, new byte[]{}), content);
            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + content);
            LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + (System.currentTimeMillis() - startTime));
            // On success the first element is null and the second is the newly parsed cache.
            return new Pair<Pair<Integer, String>, PolicyConfig>(null, cache);
        }

        LogUtil.warnChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + content);
        LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + (System.currentTimeMillis() - startTime));
        String err;
        // Server codes 2998, 3001, 3003 and 3004 become 2013 with the raw content; any other code,
        // e.g. 500, becomes 2011 with the message built as "500" plus a separator plus the
        // content.
        switch (code) {
            case 2998:
            case 3001:
            case 3003:
            case 3004: {
                err = content;
                code = 2013;
                break;
            }
            default: {
                err = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + content;
                code = 2011;
                break;
            }
        }
        EventReporter.report(5004, StringDecoder.decode(new byte[]{}, new byte[]{}), err);
        return new Pair<Pair<Integer, String>, PolicyConfig>(new Pair<Integer, String>(code, err), null);
    }

    public FutureTask<Boolean> asyncVerify(final Context context) {
        // Only builds the task and does not run it; the caller decides when and on which thread it
        // runs.
        return new FutureTask<Boolean>(new Callable<Boolean>() {
            public Boolean checkConfig() {
                boolean verified = false;
                try {
                    if (!isRecent(VerifyManager.this)) {
                        EventReporter.report(5005, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Uses the singleton, not necessarily this object; a non-null config in
                        // the second element counts as verified.
                        verified = getInstance().requestToken(context, null).second != null;
                    } else {
                        EventReporter.report(5006, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        verified = true;
                    }
                } catch (Throwable t) {
                    // Exceptions are logged and verified stays false, so the task returns false
                    // instead of throwing.
                    LogUtil.warnChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
                }
                EventReporter.report(5007, StringDecoder.decode(new byte[]{}, new byte[]{}), verified);
                return verified;
            }

            @Override
            public Boolean call() {
                return checkConfig();
            }
        });
    }

    /**
     * Synchronized on this object, which requestToken's prefetch call also locks; Java monitors
     * are reentrant, so that nested call does not block.
     */
    public synchronized boolean verify(final boolean sdkConfigEnableCheck, String currentGroup, final LoginSession session) {
        try {
            EventReporter.report(5009, StringDecoder.decode(new byte[]{}, new byte[]{}), sdkConfigEnableCheck);
            // loadCache runs only when the check flag is true; a true result means a config
            // exists, so a background refresh task is registered.
            if (sdkConfigEnableCheck && getInstance().loadCache()) {
                // 已有缓存时，注册异步刷新任务
                AbstractVerifier.getInstance().register(asyncVerify(session.context));
            }
            //从配置中判断当前group的配置
            if (cache != null && !cache.checkGroupReady(currentGroup)) {
                // Reached when an in-memory config exists and checkGroupReady returns false, so
                // the stored config is reused without a network call and fetched stays false.
                session.policy = cache;
                session.fetched = false;
            } else {
                Pair<Pair<Integer, String>, PolicyConfig> p = requestToken(session.context, new Listener2() {
                    @Override // cn.jiguang.verifysdk.auth.VerifyManager.Listener2
                    public void onStart() {
                        session.callback.onStart();
                    }

                    @Override // cn.jiguang.verifysdk.auth.VerifyManager.Listener2
                    public void onStop() {
                        session.callback.onStop();
                    }

                });
                // A failed request passes the mapped code and message to the session and stops
                // here.
                if (p.first != null) {
                    session.message = p.first.second;
                    session.notifyCode(p.first.first);
                    return false;
                }
                cache = p.second;
                session.fetched = true;
            }

            // A config without channels for the group ends verification; only two specific group
            // names produce a notified code (4031 or 4033), and any other group returns false
            // without notifying.
            if (cache != null && !cache.hasChannels(currentGroup)) {
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentGroup)) {
                    session.message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    session.notifyCode(4031);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentGroup)) {
                    session.message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    session.notifyCode(4033);
                }
                return false;
            }

            Pair<Pair<Integer, String>, PolicyConfig> p;
            // If checkGroupReady still returns true for the group, the config is requested once
            // more, this time without a listener.
            if (cache != null && cache.checkGroupReady(currentGroup)) {
                p = requestToken(session.context, null);
                if (p.first != null) {
                    session.message = p.first.second;
                    session.notifyCode(p.first.first);
                    return false;
                }
                cache = p.second;
                session.fetched = true;
            }
            // After any refetch, a null config or one for which checkGroupReady still returns true
            // ends with code 2006.
            if (cache == null || cache.checkGroupReady(currentGroup)) {
                session.notifyCode(2006);
                return false;
            }
            session.policy = cache;
            // Marks the verifier as ready only on this path, after the session has received the
            // policy.
            AbstractVerifier.getInstance().ready.set(true);
            return true;
        } catch (Throwable e2) {
            // Any unexpected error is logged and verify returns false without notifying the
            // session.
            LogUtil.wtf(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + e2);
        }
        return false;
    }

    /**
     * Sends the same payload fields as requestToken and on success returns the response text as
     * the second element, after storing it through VerifyPrefs.
     */
    public Pair<Pair<Integer, String>, String> requestAuthCode(Context context, Listener2 listener) {
        long startTime = System.currentTimeMillis();
        String tagSequence = LogText.buildTag();
        LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + tagSequence);

        String content;
        int code;
        VerifyClient client = new VerifyClient(tagSequence);
        String md5 = null;

        try {
            String appKey = JCoreInterface.getAppKey();
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appKey);
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtil.getAppSignatureHash(context));
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildSimArray(context));
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + tagSequence);

            EventReporter.report(19001, StringDecoder.decode(new byte[]{}, new byte[]{}), tagSequence);
            Pair<Integer, String> temp = client.verify(payload.toString(), appKey, true, listener);
            code = temp.first;
            content = temp.second;
            if (code == 0) {
                md5 = content;
            }
        } catch (Throwable e) {
            // Exceptions give code 19005 here, where requestToken uses 2011.
            code = 19005;
            content = e.toString();
        }

        if (code == 0) {
            EventReporter.report(19003, StringDecoder.decode(new byte[]{}, new byte[]{}), content);
            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + content);
            // Only a successful response is stored; on failure the previously stored value is left
            // unchanged.
            VerifyPrefs.getInstance().setStoredTag(context, content);
            LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + (System.currentTimeMillis() - startTime));
            return new Pair<Pair<Integer, String>, String>(null, md5);
        }

        LogUtil.warnChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + content);
        LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + (System.currentTimeMillis() - startTime));

        int outErrCode;

        String realErr;

        // Same four server codes map to 2013 with the raw content; any other code becomes 19005
        // with the code prefixed to the content.
        switch (code) {
            case 2998:
            case 3001:
            case 3003:
            case 3004 :
                outErrCode = 2013;
                realErr = content;
                break;
            default: {
                outErrCode = 19005;
                realErr = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + content;
                break;
            }
        }
        EventReporter.report(19004, StringDecoder.decode(new byte[]{}, new byte[]{}), realErr);
        return new Pair<Pair<Integer, String>, String>(new Pair<Integer, String>(outErrCode, realErr), null);
    }

    public PolicyConfig getCache() {
        return cache;
    }

    /**
     * Both listener callbacks are empty, so no progress is reported to any session during this
     * request.
     */
    public synchronized void prefetch(Context context) {
        requestAuthCode(context, new Listener2() {
            @Override // cn.jiguang.verifysdk.auth.VerifyManager.Listener2
            public void onStart() {
            }

            @Override // cn.jiguang.verifysdk.auth.VerifyManager.Listener2
            public void onStop() {
            }
        });
    }

    /**
     * Returns true without reading storage when the in-memory config already exists; otherwise it
     * tries the stored text once.
     */
    public boolean loadCache() {
        if (cache != null) {
            EventReporter.report(5008, StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            return true;
        }
        String configData = PrefsCache.getStringOrDefault((String) null);
        if (configData != null) {
            try {
                EventReporter.report(5011, StringDecoder.decode(new byte[]{}, new byte[]{}), configData);
                cache = PolicyConfig.fromJson(configData);
            } catch (JSONException e) {
                // Only JSONException is caught here; cache then stays null and the method returns
                // false, while other exceptions from parsing reach the caller.
                e.printStackTrace();
            }
        }
        boolean result = cache != null;
        EventReporter.report(5008, StringDecoder.decode(new byte[]{}, new byte[]{}), result);
        return result;
    }
}
