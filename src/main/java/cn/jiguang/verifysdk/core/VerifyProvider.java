/*
 * Loads one authentication backend into static registries, creates a shared provider through a
 * pluggable factory, and runs phone-number verification requests. A request first reuses a cached,
 * still-fresh report for the device identifier. Otherwise it checks SIM state, picks a candidate
 * channel, configures the matching backend and asks it for phone info. The result arrives in a
 * callback that records a report, may retry on another candidate channel, caches successful
 * reports and finally notifies the session with a code. setFactory must be called before the first
 * getInstance call that finds a backend, because the factory is used there without a null check.
 */
package cn.jiguang.verifysdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.base.ResultCallback;
import cn.jiguang.verifysdk.network.TelecomPreLogin;
import cn.jiguang.verifysdk.impl.AbstractVerifier;
import cn.jiguang.verifysdk.auth.LoginSession;
import cn.jiguang.verifysdk.auth.ReportItem;
import cn.jiguang.verifysdk.auth.PolicyConfig.Candidate;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.IdentifierResolver;
import cn.jiguang.verifysdk.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.codec.ByteStringDecoder;

abstract public class VerifyProvider implements AuthProvider {

    /**
     * Lets a concrete subclass supply the shared instance; getInstance calls create only after at
     * least one backend has been registered.
     */
    public interface VerifierFactory {
        VerifyProvider create(Context context);
    }

    /**
     * Cache of reports keyed by the device identifier: requestVerify reads it on entry, the result
     * callback writes to it on code 7000, and release empties it.
     */
    public CacheStore<ReportItem> store =
            new MemoryCache() {
    };

    public static VerifierFactory factory;
    public Context context;
    /**
     * Shared provider, created at most once under the class lock in getInstance and left null
     * while no backend could be loaded.
     */
    public static VerifyProvider instance;
    /**
     * SDK type names in registration order; the first entry selects the static impl backend.
     */
    public static ArrayList<String> loadedNames = new ArrayList<>(2);
    /**
     * Maps each name returned by getSdkType to its backend; requestVerify looks up a candidate's
     * name here to find the backend to call.
     */
    public static Map<String, cn.jiguang.verifysdk.auth.base.AuthProvider> implsByName = new HashMap<String, cn.jiguang.verifysdk.auth.base.AuthProvider>(2);
    public static cn.jiguang.verifysdk.auth.base.AuthProvider impl;

    public VerifyProvider() {
        if (context != null) {
            context = context.getApplicationContext();
        }
    }

    public static void setFactory(VerifierFactory factory) {
        VerifyProvider.factory = factory;
    }

    /**
     * Delegates to checkEnvironment on the shared instance; when getInstance yields null this
     * returns true without any environment check.
     */
    public static boolean isSupported(Context context) {
        VerifyProvider provider;
        if ((provider = getInstance(context)) == null) {
            return true;
        }
        return provider.checkEnvironment(context);
    }

    /**
     * Returns null at once when ProviderRegistry allows none of the three listed types. Otherwise
     * it uses double-checked locking, so only the first successful caller loads the backend and
     * builds the instance. If loading fails, instance stays null and a later call tries again.
     */
    public static VerifyProvider getInstance(final Context context) {
        if (!ProviderRegistry.isAllowed(cn.jiguang.verifysdk.auth.base.AuthProvider.TYPE_ERROR_F) &&
                !ProviderRegistry.isAllowed(cn.jiguang.verifysdk.auth.base.AuthProvider.TYPE_ERROR_G) &&
                !ProviderRegistry.isAllowed(cn.jiguang.verifysdk.auth.base.AuthProvider.TYPE_ERROR_L)) {
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        if (instance == null) {
            synchronized (VerifyProvider.class) {
                try {
                    if (instance == null) {
                        String name;
                        try {
                            cn.jiguang.verifysdk.auth.base.AuthProvider provider;
                            // Only a non-null telecom backend is registered, under the type name
                            // it reports.
                            if ((provider = TelecomPreLogin.getInstance(context)) != null) {
                                loadedNames.add((name = provider.getSdkType()));
                                implsByName.put(name, provider);
                            }
                        } catch (Throwable e) {
                            LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    e.getLocalizedMessage() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        // With two registries filled by the same call, the first loaded name
                        // always has an entry in implsByName.
                        if (loadedNames.size() > 0) {
                            impl = implsByName.get(loadedNames.get(0));
                            instance = factory.create(context);
                        } else {
                            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                } catch (NoClassDefFoundError cnfe) {
                    LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (Throwable e) {
                    LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            }
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Empties the report cache so the next requestVerify has to contact a backend again, then
     * reports event 3004. The result callback also calls this when a backend returns code 6006.
     */
    @Override
    public void release() {
        store.clear();
        EventReporter.report(3004, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Ends by calling session.notifyCode on every path, either directly or from the callback. When
     * callback is null a default callback is built. A non-null callback is used as given, which is
     * how a retry reuses the same callback instance.
     */
    public void requestVerify(final Context context,
                              final Candidate candidate, final LoginSession session,
                              final ResultCallback callback) {
        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The same key is used for the lookup here and for storing a successful report in the
        // callback.
        final String key = IdentifierResolver.getIdentifier(context);
        ReportItem item = store.find(key);
        // A fresh cached report completes the request with 7000 without contacting any backend.
        // Its traceId is reused as the session token and reported with event 3002.
        if (item != null && store.isFresh(item)) {
            EventReporter.report(3002, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), item.traceId);
            session.ident = item.ident;
            session.report.items.add(item);
            session.result = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            session.report.sessionToken = item.traceId;
            session.notifyCode(7000);
            return;
        }
        Message message = new Message();
        int errorCode = AbstractVerifier.getInstance().checkSimState(context, false, message);
        // message.what is copied to lastCode even when checkSimState returns 0.
        session.lastCode = message.what;
        if (errorCode != 0) {
            session.notifyCode(errorCode);
            return;
        }
        // With no explicit candidate, one is taken from the policy's secondary channel.
        Candidate actual = candidate;
        if (actual == null) {
            actual = session.policy.secondaryChannel.findSecondary(null, true);
        }
        // A candidate is usable only if it exists and codeOne is non-empty; otherwise the else
        // branch records a placeholder report and notifies 2017.
        if (actual != null && !TextUtils.isEmpty(actual.codeOne)) {
            final ResultCallback actualCallback = callback == null ? new ResultCallback() {
                @Override
                public void onResult(String channel, String message, int code, String detail, int subCode,
                                     String errorMessage, String token, String tokenExtra, String reserved,
                                     Bundle extras) {
                    try {
                        session.cancelCode(2005);
                        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
                        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + code);
                        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                        // A result that arrives after cancellation is only logged: nothing is
                        // recorded and the session is not notified.
                        if (session.cancelled) {
                            LogUtil.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + message
                                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                            return;
                        }
                        session.report.sessionToken = channel;
                        ReportItem report = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        report.traceId = channel;
                        // The extra token is read only when the backend supplied extras, and is
                        // null otherwise.
                        final String openToken = extras != null
                                ? extras.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : null;
                        report.applyAndCheck(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), subCode,
                                errorMessage, token, tokenExtra, detail, openToken);
                        // Any code other than 7000 is a failure. The failing channel is passed to
                        // markSelected before a next candidate is looked up.
                        if (7000 != code) {
                            if (6006 == code) {
                                VerifyProvider.this.release();
                            }
                            session.policy.secondaryChannel.markSelected(channel);
                            String logTag;
                            String logMessage;
                            // Falling back to another channel happens only when the secondary
                            // channel's timeout field equals 1; otherwise the failure is logged
                            // and reported below.
                            if (1 == session.policy.secondaryChannel.timeout) {
                                // try the next candidate channel before reporting the failure
                                Candidate next = session.policy.secondaryChannel.findSecondary(null, false);
                                // Retrying is done only when a next candidate exists and its name
                                // differs from the channel that just failed.
                                if (next != null && !channel.equals(next.name)) {
                                    // Cancellation is checked again before retrying, so a
                                    // cancelled session does not start a new backend request.
                                    if (session.cancelled) {
                                        byte[] tagBytes = new byte[12];
                                        tagBytes[0] = 116;
                                        tagBytes[1] = -105;
                                        tagBytes[2] = 118;
                                        tagBytes[3] = -106;
                                        tagBytes[4] = 67;
                                        tagBytes[5] = -117;
                                        tagBytes[6] = 127;
                                        tagBytes[7] = -122;
                                        tagBytes[8] = 91;
                                        tagBytes[9] = -109;
                                        tagBytes[10] = 82;
                                        tagBytes[11] = -111;
                                        LogUtil.verbose(ByteStringDecoder.decode(tagBytes, new byte[]{}),
                                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + channel
                                                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + code
                                                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage
                                                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                                        return;
                                    }
                                    // The failed attempt's report is kept before recursing, so the
                                    // items list gets one entry per channel tried. The recursive
                                    // call re-runs the cache and SIM checks, and passes this
                                    // callback so the next result goes through the same logic.
                                    session.report.items.add(report);
                                    session.report.sessionToken = next.name;
                                    VerifyProvider.this.requestVerify(context, next, session, this);
                                    return;
                                }
                                logTag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                                logMessage = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            } else {
                                logTag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                                logMessage = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                            LogUtil.warn(logTag, logMessage);
                        }
                        // Reached only when no retry was started, so each attempt's report is
                        // added exactly once.
                        session.report.items.add(report);
                        // On success the report is cached under the device key and its ident and
                        // result are copied to the session; on failure errorMessage is kept as
                        // pendingChannel.
                        if (7000 == code) {
                            VerifyProvider.this.store.put(key, report);
                            session.ident = report.ident;
                            session.result = report.result;
                        } else {
                            session.pendingChannel = errorMessage;
                        }
                        session.notifyCode(code);
                    } catch (Throwable e) {
                        LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                        session.notifyCode(7001);
                    }
                }
            } : callback;
            // This local shadows the static impl field: the backend is chosen by the candidate's
            // name, not by the first loaded name.
            String impl = actual.name;
            cn.jiguang.verifysdk.auth.base.AuthProvider authProvider = implsByName.get(impl);
            LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + actual);
            LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + implsByName.size());
            EventReporter.report(3003, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), impl);
            // The candidate's two codes and the session timeout, narrowed to int, configure the
            // backend before the request. The phone-info result is delivered to actualCallback.
            authProvider.setAppInfo(actual.codeOne, actual.codeTwo, (int) session.timeout, null);
            authProvider.requestPhoneInfo(actualCallback);
        } else {
            // The placeholder report carries code 2006 so the session report shows why no backend
            // was called.
            ReportItem fake = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            fake.code = 2006;
            fake.operator = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            session.report.items.add(fake);
            session.notifyCode(2017);
        }
    }

    /**
     * Implemented by subclasses to run pre-login for the given session.
     */
    public abstract void preLogin(Context context, LoginSession session);

    /**
     * Implemented by subclasses to perform login with the two supplied strings for the session.
     */
    public abstract void login(Context context, String first, String second, LoginSession session);

    public abstract void setListener(VerifyListener listener);

    public abstract void setOption(String option);

    /**
     * Used by isSupported to decide whether the current environment can verify.
     */
    public abstract boolean checkEnvironment(Context context);

    /**
     * Returns the static list itself rather than a copy, so callers see names added by later
     * loads.
     */
    public List<String> getLoadedNames() {
        return loadedNames;
    }

    /**
     * Implemented by subclasses to report whether initialization has completed.
     */
    public abstract boolean isInitialized();

}
