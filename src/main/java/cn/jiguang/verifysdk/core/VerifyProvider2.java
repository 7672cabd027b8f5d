/*
 * Holds a lazily created singleton that picks an authentication provider and drives one-tap login
 * through it. getInstance first checks ProviderRegistry, then loads the Unicom provider into the
 * shared static name list and map, makes the first name the current provider and builds the
 * instance through the Factory, so setFactory must be called before getInstance. doLogin answers
 * from a fresh cached ReportItem when one exists. Otherwise it checks SIM state, chooses a channel
 * and asks the matching provider for a token, with a callback that may retry on another secondary
 * channel, caches successes and delivers the final code to the LoginSession.
 */
package cn.jiguang.verifysdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.LoginSession;
import cn.jiguang.verifysdk.auth.PolicyConfig;
import cn.jiguang.verifysdk.auth.ReportItem;
import cn.jiguang.verifysdk.auth.base.ResultCallback;
import cn.jiguang.verifysdk.carrier.unicom.UnicomAuthSdk;
import cn.jiguang.verifysdk.impl.AbstractVerifier;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.IdentifierResolver;
import cn.jiguang.verifysdk.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.codec.text.StringDecoder;

/**
 * 校验 服务提供者抽象类
 * 单例
 */
public abstract class VerifyProvider2 implements AuthProvider{
    /**
     * Set only inside the locked block of getInstance; it stays null when no provider loaded or
     * the factory failed, and a later getInstance call then tries again.
     */
    public static VerifyProvider2 instance;
    /**
     * First loaded provider; setDataEnabled sends its switch only to this one.
     */
    public static cn.jiguang.verifysdk.auth.base.AuthProvider currentProvider;
    public static Factory factory;
    public Context appContext;
    public final Object lock = new Object();
    /**
     * Keyed by the IdentifierResolver identifier for appContext: doLogin reads it to skip the
     * provider when an entry is fresh, the default callback writes successes into it, and reset
     * clears it.
     */
    public CacheStore<ReportItem> loginCache = new MemoryCache() {
    };
    public String sessionId;
    /**
     * Static and shared by every instance; filled while the first instance is being created, in
     * load order, and the first entry becomes currentProvider.
     */
    public static ArrayList<String> providerNames = new ArrayList<>(2);
    /**
     * Maps a provider's getSdkType value to the provider; doLogin looks channels up here by
     * Candidate.name.
     */
    public static Map<String, cn.jiguang.verifysdk.auth.base.AuthProvider> providers = new HashMap<>(2);

    /**
     * appContext stays null when context is null, and doLogin passes it on to IdentifierResolver
     * and checkSimState.
     */
    public VerifyProvider2(Context context) {
        if (context != null) {
            this.appContext = context.getApplicationContext();
        }
    }

    public interface Factory {
        VerifyProvider2 create(Context context);
    }

    public static void setFactory(Factory factory) {
        VerifyProvider2.factory = factory;
    }

    /**
     * 检查当前环境，实例为 null 时返回 true
     */

    public static boolean checkAvailable(Context context) {
        VerifyProvider2 provider = getInstance(context);
        if (provider == null) {
            return true;
        }
        return provider.checkEnvironment(context);
    }

    /**
     * 获取实例
     */

    public static VerifyProvider2 getInstance(Context context) {
        // 三类接入方均不可用时直接返回
        if (!ProviderRegistry.isAllowed(cn.jiguang.verifysdk.auth.base.AuthProvider.TYPE_ERROR_E)
                && !ProviderRegistry.isAllowed(cn.jiguang.verifysdk.auth.base.AuthProvider.TYPE_FAILURE)
                && !ProviderRegistry.isAllowed(cn.jiguang.verifysdk.auth.base.AuthProvider.TYPE_ERROR_K)) {
            // When none of the three types is allowed, null is returned before any locking, even
            // if an instance was created earlier.
            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        // Double-checked locking: the outer test avoids the lock once created, and the inner test
        // keeps two threads that both passed the outer test from loading providers twice.
        if (instance == null) {
            synchronized (VerifyProvider2.class) {
                if (instance == null) {
                    // 加载可用的认证接入方
                    try {
                        // Catching Throwable keeps errors such as a missing provider class inside
                        // this method; the name list then stays empty and no instance is built.
                        cn.jiguang.verifysdk.auth.base.AuthProvider authProvider = UnicomAuthSdk.getInstance(context);
                        if (authProvider != null) {
                            providerNames.add(authProvider.getSdkType());
                            providers.put(authProvider.getSdkType(), authProvider);
                        }
                    } catch (Throwable t) {
                        try {
                            LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}), t.getLocalizedMessage() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } catch (Throwable logError) {
                            LogUtil.warnThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), logError);
                            // Still inside the inner null check, so this returns null.
                            return instance;
                        }
                    }
                    try {
                        // With no provider loaded, nothing is created and the next getInstance
                        // call repeats the loading.
                        if (providerNames.size() > 0) {
                            currentProvider = providers.get(providerNames.get(0));
                            // A factory that was never set throws NullPointerException here, which
                            // the catch below logs, leaving instance null.
                            instance = factory.create(context);
                        } else {
                            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    } catch (Throwable t) {
                        LogUtil.warnThrowable(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), t);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * 是否实例已创建
     */

    public static boolean isInstanceCreated() {
        return instance != null;
    }


    /**
     * 重置登录状态
     */
    @Override
    public void reset() {
            // Emptying the cache forces the next doLogin to ask a provider for a new token; the
            // login callback also calls this on code 6006.
            loginCache.clear();
            EventReporter.report(3004, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 将开关状态传给当前认证接入方
     */
    public void setDataEnabled(boolean isDebug) {
        if (currentProvider != null) {
            // Does nothing when no provider was loaded.
            currentProvider.dispatchAction(cn.jiguang.verifysdk.auth.base.AuthProvider.ACTION_SET_DEBUG, isDebug);
        }
    }

    public abstract void prepare(LoginSession session);

    public abstract void requestToken(VerifyListener listener);

    public abstract boolean isSupported();


    /**
     * 判断当前接入方环境是否默认支持
     */
    public abstract boolean checkEnvironment(Context context);

    public List<String> getProviderNames() {
        // Returns the shared static list itself, not a copy, so changes made by a caller affect
        // which provider getInstance makes current.
        return providerNames;
    }

    public abstract void setAppKey(String appkey);

    public abstract void prepareLogin(PolicyConfig.Candidate channel, LoginSession session);

    /**
     * Delivers the outcome through session.notifyCode rather than a return value. A null channel
     * lets the session policy choose one, and a null resultCallback makes this call build the
     * default callback, which later calls pass on as this so one callback handles the whole retry
     * chain.
     */
    public void doLogin(final PolicyConfig.Candidate channel, final LoginSession session, ResultCallback resultCallback) {
        LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Kept final so the callback can store a successful report under the same key that was
        // looked up here.
        final String cacheKey = IdentifierResolver.getIdentifier(this.appContext);
        final ReportItem item = this.loginCache.find(cacheKey);
        // A fresh cache hit ends with code 7000 without contacting any provider, and the cached
        // traceId becomes the session token.
        if (item != null && this.loginCache.isFresh(item)) {
            EventReporter.report(3002, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), item.traceId);
            session.ident = item.ident;
            session.report.items.add(item);
            session.report.sessionToken = item.traceId;
            session.code = StringDecoder.decode(new byte[]{}, new byte[]{});
            session.notifyCode(7000);
            return;
        }
        Message msg = new Message();
        // Any nonzero SIM-check code ends the attempt with that code; msg.what is copied to the
        // session in both cases.
        int code = AbstractVerifier.getInstance().checkSimState(this.appContext, false, msg);
        session.messageWhat = msg.what;
        if (0 != code) {
            session.notifyCode(code);
        } else {
            // 进行选择
            PolicyConfig.Candidate xChannel = channel != null ? channel : session.policy.secondaryChannel.findSecondary(null, true);
            if (xChannel != null) {
                if (resultCallback == null) {
                    resultCallback = new ResultCallback() {

                        @Override
                        public void onResult(String traceId, String operator, int code, String token, int expiredTime, String exception, String ident, String unionToken, String policy, Bundle extra) {
                            try {
                                LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + traceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + exception + StringDecoder.decode(new byte[]{}, new byte[]{}) + operator);
                                ReportItem report = new ReportItem(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                report.traceId = traceId;
                                report.fillWithStateExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), expiredTime, exception, ident, unionToken, policy);
                                // Failure path: markSelected is called with the failed traceId
                                // before another channel is looked for.
                                if (7000 != code) {
                                    if (6006 == code) {
                                        reset();
                                    }
                                    session.policy.secondaryChannel.markSelected(traceId);
                                    // Retry happens only when secondaryChannel.timeout is 1 and
                                    // findSecondary(null, false) returns a channel whose name
                                    // differs from traceId. Example: the first channel returns
                                    // 6006 with timeout 1 and next channel B: the cache is
                                    // cleared, the failed report is added, sessionToken becomes B,
                                    // and doLogin(B) runs again with this same callback, checking
                                    // the cache and SIM state first.
                                    if (1 == session.policy.secondaryChannel.timeout) {
                                        PolicyConfig.Candidate nextChannel = session.policy.secondaryChannel.findSecondary(null, false);
                                        if (nextChannel != null && !traceId.equals(nextChannel.name)) {
                                            // Debug sessions log and stop here, so no retry and no
                                            // notifyCode happen.
                                            if (session.debug) {
                                                LogUtil.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + traceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + exception + StringDecoder.decode(new byte[]{}, new byte[]{}) + operator);
                                                return;
                                            }
                                            session.report.items.add(report);
                                            session.report.sessionToken = nextChannel.name;
                                            doLogin(nextChannel, session, this);
                                            return;
                                        } else {
                                            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }
                                    } else {
                                        LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                                // Reached on success and on failures that are not retried;
                                // cancelCode(2005) runs before the result is recorded.
                                session.cancelCode(2005);
                                // Debug sessions return after logging, so their result is neither
                                // stored, cached nor delivered.
                                if (session.debug) {
                                    LogUtil.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + traceId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + exception + StringDecoder.decode(new byte[]{}, new byte[]{}) + operator);
                                    return;
                                }
                                session.report.sessionToken = traceId;
                                session.report.items.add(report);
                                // A 7000 result stores the report's token as sessionId and caches
                                // the report, so later doLogin calls can reuse it while isFresh
                                // holds.
                                if (7000 == code) {
                                    VerifyProvider2.this.sessionId = report.token;
                                    session.ident = report.ident;
                                    VerifyProvider2.this.loginCache.put(cacheKey, report);
                                    session.code = StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else {
                                    session.operator = report.operator;
                                }
                                session.notifyCode(code);
                            } catch (Throwable t) {
                                LogUtil.warnChecked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t);
                                session.notifyCode(7001);
                            }
                        }
                    };
                }
                LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + xChannel);
                EventReporter.report(3003, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), xChannel.name);
                // The channel name has to equal a loaded provider's getSdkType; an unknown name
                // ends with 7001.
                cn.jiguang.verifysdk.auth.base.AuthProvider provider = providers.get(xChannel.name);
                if (provider != null) {
                    // session.timeout is narrowed to int before it reaches the provider.
                    provider.setAppInfo(xChannel.codeOne, xChannel.codeTwo, (int) session.timeout, null);
                    provider.requestLogin(resultCallback);
                } else {
                    LogUtil.warnChecked(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + xChannel.name);
                    session.notifyCode(7001);
                }
            } else {
                // With no channel to try, a report item with code 2006 is recorded and the session
                // receives 2017.
                ReportItem surrender = new ReportItem(StringDecoder.decode(new byte[]{}, new byte[]{}));
                surrender.code = 2006;
                surrender.operator = StringDecoder.decode(new byte[]{}, new byte[]{});
                session.report.items.add(surrender);
                session.notifyCode(2017);
            }
        }
    }
}
