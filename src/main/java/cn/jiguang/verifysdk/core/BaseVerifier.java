/*
 * Builds one shared verifier that keeps the authentication channels found at startup and runs a
 * phone-number lookup through them, moving from one candidate channel to the next when one fails.
 * getInstance fills channelNames and channelMap under a class lock, makes the first registered
 * channel currentChannel, and asks the Factory given to setFactory for the concrete subclass, so
 * setFactory has to run before that first successful getInstance. doVerify serves a fresh cached
 * ReportItem keyed by the device identifier, otherwise checks SIM state and calls the chosen
 * channel's requestPhoneInfo with a callback. That callback stores a success, retries on another
 * candidate, or reports a failure code on the LoginSession.
 */
package cn.jiguang.verifysdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.LoginSession;
import cn.jiguang.verifysdk.auth.ReportItem;
import cn.jiguang.verifysdk.auth.PolicyConfig;
import cn.jiguang.verifysdk.auth.base.ResultCallback;
import cn.jiguang.verifysdk.auth.base.cmcc.CmccAuthProvider;
import cn.jiguang.verifysdk.auth.base.cmcc.CmccLoginHandler;
import cn.jiguang.verifysdk.impl.AbstractVerifier;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.IdentifierResolver;
import cn.jiguang.verifysdk.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public abstract class BaseVerifier implements AuthProvider {
    /**
     * Channel names in registration order; the first entry becomes currentChannel. It is static,
     * so every instance shares it, and it is filled inside getInstance's creation block.
     */
    public static ArrayList<String> channelNames = new ArrayList<>(3);
    /**
     * Maps each name returned by getSdkType to its provider. doVerify looks up candidate.name
     * here, and a name with no entry ends that attempt with code 7001.
     */
    public static Map<String, cn.jiguang.verifysdk.auth.base.AuthProvider> channelMap = new HashMap<>(3);

    /**
     * Token from the last result with code 7000 handled by doVerify's default callback.
     */
    public String token;
    /**
     * Per-instance cache of successful results keyed by the device identifier. doVerify reads it
     * before any channel work, and release clears it.
     */
    public CacheStore<ReportItem> store = new MemoryCache() {
    };
    /**
     * Provider of the first registered channel. release, setAgreed and getOperatorInfo send their
     * actions only to it and skip that step while it is null.
     */
    public static cn.jiguang.verifysdk.auth.base.AuthProvider currentChannel;
    /**
     * Called only when at least one channel registered, so it must be set before the getInstance
     * call that builds the instance.
     */
    public static Factory factory;
    public static Context appContext;
    public static BaseVerifier instance;

    public static void setFactory(final Factory factory) {
        BaseVerifier.factory = factory;
    }

    /**
     * Returns true when getInstance yields null; otherwise the answer comes from the subclass's
     * isUsable.
     */
    public static boolean isSupported(Context context) {
        BaseVerifier instance = getInstance(context);
        if (instance == null) {
            return true;
        }
        return instance.isUsable(context);
    }

    /**
     * Returns null at once when ProviderRegistry allows none of the three listed types. Otherwise
     * it builds the instance at most once, using a double check around the class lock. If no
     * channel registers, instance stays null and a later call tries again.
     */
    public static BaseVerifier getInstance(Context context) {
        if (!ProviderRegistry.isAllowed(cn.jiguang.verifysdk.auth.base.AuthProvider.TYPE_ERROR_H)
                && !ProviderRegistry.isAllowed(cn.jiguang.verifysdk.auth.base.AuthProvider.DEFAULT_CHANNEL)
                && !ProviderRegistry.isAllowed(cn.jiguang.verifysdk.auth.base.AuthProvider.TYPE_ERROR_J)) {
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        if (instance == null) {
            synchronized (BaseVerifier.class) {
                if (instance == null) {
                    // With a null context, appContext keeps its earlier value, which may be null,
                    // and that is what the providers receive.
                    if (context != null) {
                        appContext = context.getApplicationContext();
                    }
                    try {
                        // Each provider is built in its own try, so a failure while building the
                        // first still lets the second register.
                        try {
                            cn.jiguang.verifysdk.auth.base.AuthProvider unicomAuthProvider = CmccLoginHandler.getInstance(appContext);
                            if (unicomAuthProvider != null) {
                                String channelName = unicomAuthProvider.getSdkType();
                                channelNames.add(channelName);
                                channelMap.put(channelName, unicomAuthProvider);
                            }
                        } catch (Throwable t) {
                            LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    t.getLocalizedMessage() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        // The second provider is only tried while AuthProvider.enabled is false.
                        if (!cn.jiguang.verifysdk.auth.base.AuthProvider.enabled) {
                            try {
                                cn.jiguang.verifysdk.auth.base.AuthProvider telecomAuthProvider = CmccAuthProvider.createProvider(appContext);
                                if (telecomAuthProvider != null) {
                                    String sdkType = telecomAuthProvider.getSdkType();
                                    channelNames.add(sdkType);
                                    channelMap.put(sdkType, telecomAuthProvider);
                                }
                            } catch (Throwable t) {
                                LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                        t.getLocalizedMessage() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                        // The first name in registration order wins, so when both providers
                        // register, the first one becomes currentChannel.
                        if (channelNames.size() > 0) {
                            currentChannel = channelMap.get(channelNames.get(0));
                            instance = factory.create(context);
                        } else {
                            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    } catch (NoClassDefFoundError e1) {
                        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    } catch (Throwable t) {
                        LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), t);
                    }
                }
            }
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Clears cached results so the next doVerify goes to a channel, sends ACTION_DEL_SCRIP to the
     * current channel if there is one, then reports event 3004.
     */
    @Override
    public void release() {
        store.clear();
        if (currentChannel != null) {
            currentChannel.dispatchAction(cn.jiguang.verifysdk.auth.base.AuthProvider.ACTION_DEL_SCRIP, null);
        }
        EventReporter.report(3004, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public abstract boolean isUsable(Context context);

    public abstract void prepare(final String flag);

    public abstract void login(final String flag, final String token, final LoginSession session);

    public abstract void requestVerify(final VerifyListener listener);

    public abstract void submit(final String token, final String phoneNumber, final LoginSession session);

    public abstract boolean launchAuth(Activity activity);

    public abstract void cancel(String flag);

    public abstract boolean isReady();

    /**
     * Resolves the number for session through channel, or through the first secondary candidate
     * from the session policy when channel is null. A null callback gets the default handler
     * below, and a retry passes that same handler back in, so all fallback attempts share one
     * handler.
     */
    public void doVerify(final PolicyConfig.Candidate channel, final LoginSession session,
                            ResultCallback callback) {
        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The callback captures uid, so a success is cached under the same key this lookup
        // checked.
        final String uid = IdentifierResolver.getIdentifier(appContext);
        ReportItem item = store.find(uid);
        // A fresh cached item ends the call with code 7000 after event 3002, with no SIM check and
        // no channel contact. A stale or missing item falls through.
        if (item != null && store.isFresh(item)) {
            EventReporter.report(3002, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), item.traceId);
            session.ident = item.ident;
            session.message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            session.report.sessionToken = item.traceId;
            session.report.items.add(item);
            session.notifyCode(7000);
            return;
        }
        // checkSimState fills msg, and msg.what is copied to the session even when the status is
        // non-zero. Any non-zero status goes straight to the session and ends the call.
        Message msg = new Message();
        int status = AbstractVerifier.getInstance().checkSimState(appContext, false, msg);
        session.msgWhat = msg.what;
        if (status != 0) {
            session.notifyCode(status);
            return;
        }

        PolicyConfig.Candidate mChannel = channel;
        if (mChannel == null) {
            // With no explicit channel, the policy's secondaryChannel supplies a candidate. A null
            // result leads to the 2017 branch at the end.
            mChannel = session.policy.secondaryChannel.findSecondary(null, true);
        }
        final PolicyConfig.Candidate candidate = mChannel;
        if (candidate != null) {
            if (callback == null) {
                callback = new ResultCallback() {
                    @Override
                    public void onResult(String route, String traceId, int code, String message,
                                         int operator, String text, String seq,
                                         String attrMap, String txid, Bundle extra) {
                        // Any Throwable inside the handler is turned into code 7001 on the
                        // session.
                        try {
                            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + route
                                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + traceId
                                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + text);
                            ReportItem result = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            result.traceId = route;
                            result.applyAuthResult(operator, text, attrMap);
                            // On failure, code 6006 also triggers release, which clears the cache,
                            // before the failed route is marked in the policy.
                            if (7000 != code) {
                                if (6006 == code) {
                                    release();
                                }
                                session.policy.secondaryChannel.markSelected(route);
                                // A fallback is attempted only when the policy's timeout field
                                // equals 1. Any other value logs and then reports failure below.
                                if (1 != session.policy.secondaryChannel.timeout) {
                                    LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                                } else {
                                    // fall back to another candidate channel if one is left
                                    PolicyConfig.Candidate secondaryChannel =
                                            session.policy.secondaryChannel.findSecondary(null, false);
                                    // Fallback happens only if a candidate remains and its name
                                    // differs from the route that just failed. The failed result
                                    // is recorded, the report token is switched to the new name,
                                    // and doVerify recurses with this handler. A cancelled session
                                    // returns here without notification.
                                    if (secondaryChannel != null && !route.equals(secondaryChannel.name)) {
                                        if (session.cancelled) {
                                            LogUtil.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + route
                                                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + code
                                                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                                            + text + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + traceId);
                                            return;
                                        }
                                        session.report.items.add(result);
                                        session.report.sessionToken = secondaryChannel.name;
                                        doVerify(secondaryChannel, session, this);
                                        return;
                                    } else {
                                        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                                    }
                                }
                            }
                            // Reached on success and on a failure with no fallback. For example, a
                            // 7000 result sends 2005, then records the route and result, stores
                            // token and ident, caches the result under uid and sends 7000. A
                            // cancelled session stops after 2005.
                            session.notifyCode(2005);
                            if (session.cancelled) {
                                LogUtil.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + route
                                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + traceId
                                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + text);
                                return;
                            }
                            session.report.sessionToken = route;

                            session.report.items.add(result);
                            // Only code 7000 updates token, session.ident and the cache. Failures
                            // go into the report but are never cached.
                            if (7000 == code) {
                                token = result.token;
                                session.ident = result.ident;
                                store.put(uid, result);
                                session.message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                            session.notifyCode(code);
                        } catch (Throwable t) {
                            LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage(), t);
                            session.notifyCode(7001);
                        }
                    }
                };
            }

            LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + candidate);
            EventReporter.report(3003, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), candidate.name);
            // setAppInfo runs before requestPhoneInfo, so the provider uses this candidate's two
            // codes and the session timeout cast to int. A name missing from channelMap ends with
            // 7001 and does not try another candidate.
            cn.jiguang.verifysdk.auth.base.AuthProvider authProvider = channelMap.get(candidate.name);
            if (authProvider != null) {
                authProvider.setAppInfo(candidate.codeOne, candidate.codeTwo, (int) session.timeout, null);
                authProvider.requestPhoneInfo(callback);
            } else {
                LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + candidate.name);
                session.notifyCode(7001);
            }
        } else {
            // With no candidate at all, a report item with code 2006 is added and the session gets
            // 2017.
            ReportItem report = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            report.traceId = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            report.code = 2006;
            report.operator = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            session.report.items.add(report);
            session.notifyCode(2017);
        }

    }

    /**
     * Forwards the flag to the current channel as ACTION_SET_DEBUG. It has no effect until a
     * channel has registered.
     */
    public void setAgreed(boolean agreed) {
        if (currentChannel != null) {
            currentChannel.dispatchAction(cn.jiguang.verifysdk.auth.base.AuthProvider.ACTION_SET_DEBUG, agreed);
        }
    }

    /**
     * Returns null when there is no current channel, when context is null, or when the channel
     * answers null. Any other answer is cast to JSONObject.
     */
    public JSONObject getOperatorInfo(Context context) {

        if (currentChannel != null && context != null) {
            Object result = currentChannel.dispatchAction(cn.jiguang.verifysdk.auth.base.AuthProvider.ACTION_GET_NETWORK_TYPE, context);
            if (result == null) {
                return null;
            }
            return (JSONObject) result;
        }
        return null;

    }

    /**
     * Returns the static list itself, not a copy, in registration order.
     */
    public List<String> getChannelNames() {
        return channelNames;
    }


    /**
     * Creates the concrete subclass. getInstance passes it the caller's context, which may be
     * null, not appContext.
     */
    public interface Factory {
        BaseVerifier create(Context context);
    }


}
