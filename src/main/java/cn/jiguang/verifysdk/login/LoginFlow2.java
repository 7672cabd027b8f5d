/*
 * Runs a two-stage phone-number login over a LoginSession. prepare either reuses a fresh cached
 * pre-login item for this device identifier or asks secondary-channel providers in turn until one
 * returns 7000, then opens CtLoginActivity with the chosen config's codes. requestToken later asks
 * the provider for currentConfig to log in and reports the outcome through report items,
 * resultCode, message and notifyCode. prepareLogin is a separate path over the primary channel
 * with result 2000 as success. The session and listener fields are shared with the main-thread
 * timeout handler, notifyError and close, which change them under lock. prepare must run before
 * requestToken, which dereferences session at once.
 */
package cn.jiguang.verifysdk.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.PhoneAuthProvider;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.LoginSession;
import cn.jiguang.verifysdk.auth.PolicyConfig;
import cn.jiguang.verifysdk.auth.ReportItem;
import cn.jiguang.verifysdk.core.VerifyProvider2;
import cn.jiguang.verifysdk.auth.base.AuthProvider;
import cn.jiguang.verifysdk.auth.base.ResultCallback;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.DeviceUtil;
import cn.jiguang.verifysdk.util.HashUtils;
import cn.jiguang.verifysdk.util.IdentifierResolver;
import cn.jiguang.verifysdk.util.LogUtil;

import java.lang.ref.WeakReference;

import app.util.codec.ByteStringDecoder;

public class LoginFlow2 extends VerifyProvider2 {

    /**
     * Candidate chosen by prepare and replaced on each secondary-channel retry. requestToken reads
     * its name and codes, and notifyError reads its name whenever a live, unfinished session is
     * held, so it must be set by then.
     */
    public PolicyConfig.Candidate currentConfig;
    /**
     * Set true once requestToken's callback accepts a result and reset to false by prepare.
     * notifyError skips its report while this is true, so one login stage never reports two
     * outcomes.
     */
    public boolean finished = false;
    /**
     * Held weakly so this flow does not keep the provider alive. It is dropped after a single
     * token request.
     */
    public WeakReference<PhoneAuthProvider> callbackRef;
    /**
     * Value from setAppKey; it is added to the login intent only when non-null.
     */
    public String extraData;

    /**
     * Set by prepare and nulled by notifyError and close. requestToken's callback and the timeout
     * handler read this field, so nulling it makes their late results go unreported.
     */
    public LoginSession session;

    /**
     * Listener from requestToken. The timeout handler calls it once and then nulls it; the
     * provider callback calls it without nulling it.
     */
    public VerifyListener listener;

    /**
     * Main-looper timer for the login stage. requestToken posts message 2005 with a delay of
     * session.timeoutMs, and the provider callback removes it if a result arrives first.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 2005 is acted on; any other what value is ignored.
            if (msg.what == 2005) {
                if (session != null) {
                    // Both fields are checked again inside the lock because close or notifyError
                    // may null them after the outer check.
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onResult(0, "", "");
                            listener = null;
                        }
                        if (session != null) {
                            session.notifyCode(2005);
                        }
                    }
                }
            }
        }
    };


    /**
     * The context goes to the superclass; appContext, lock, loginCache and providers used below
     * come through that superclass.
     */
    public LoginFlow2(Context context) {
        super(context);
    }

    /**
     * Records codeOne as session.operator and sessionId as session.appKey, then launches the login
     * screen. Any failure is only logged, so no notifyCode follows from here and the caller
     * continues as if the screen opened.
     */
    private void startLoginActivity(String codeOne, String codeTwo, String sessionId) {
        try {
            session.operator = codeOne;
            session.appKey = sessionId;
            Intent intent = new Intent();
            intent.setClass(appContext, CtLoginActivity.class);
            // A new-task flag is needed because the activity is started from appContext rather
            // than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Each extra key and the log texts here are produced at runtime by ByteStringDecoder;
            // the screen receives sessionId, a fixed value, both codes and session.authId.
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sessionId);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), codeOne);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), codeTwo);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), session.authId);

            // 携带额外数据
            if (extraData != null) {
                intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extraData);
            }

            appContext.startActivity(intent);
        } catch (Throwable th) {
            LogUtil.errorChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + th);
        }
    }


    /**
     * Under lock, reports a failure for a live, unfinished session. Codes 6002 and 6003 each set
     * their own resultCode string and any other code leaves resultCode as it was; a report item
     * with code 6010 tagged with currentConfig's name is added, then the original code is passed
     * to notifyCode.
     */
    @Override
    public void notifyError(int code) {
        synchronized (lock) {
            if (session != null && !finished) {
                if (code == 6002) {
                    session.resultCode = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (code == 6003) {
                    session.resultCode = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                }

                session.report.sessionToken = currentConfig.name;
                session.message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                ReportItem reportItem = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                reportItem.fillFromType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 6010,
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
                reportItem.traceId = currentConfig.name;
                session.report.items.add(reportItem);
                session.notifyCode(code);
            }
            // Runs even when finished is true or session is null, so after any notifyError the
            // requestToken callback and timeout handler find no session.
            session = null;
            listener = null;
        }
    }

    @Override
    public void setCallback(PhoneAuthProvider callback) {
        // Each call replaces the previous reference.
        this.callbackRef = new WeakReference<>(callback);
    }

    /**
     * Requires a session from prepare, since start() dereferences it first. The timer is armed and
     * the listener stored before the provider is called, and the report items are cleared so the
     * report carries only this stage's items.
     */
    @Override
    public void requestToken(final VerifyListener listener) {
        session.start();
        timeoutHandler.sendEmptyMessageDelayed(2005, session.timeoutMs);
        this.listener = listener;
        session.report.items.clear();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(String traceId, String fullResult, final int result, String errorMsg, int duration, String operator, String sign, String requestCodeStr, String requestBody, Bundle auxData) {
                try {
                    LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + traceId
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + operator
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                    // Removing the timeout first keeps the handler from also reporting 2005 once a
                    // real result is in.
                    timeoutHandler.removeMessages(2005);
                    // A null session means notifyError or close has run, so the result is only
                    // logged and dropped.
                    if (session == null) {
                        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + traceId
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + operator
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                        return;
                    }
                    // A cancelled session drops the result without notifyCode or listener call,
                    // and finished stays false.
                    if (session.cancelled) {
                        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + traceId
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + operator
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                        return;
                    } else {
                        session.report.sessionToken = traceId;
                        // Marking finished here stops a later notifyError from adding a second
                        // outcome.
                        finished = true;

                        ReportItem reportItem = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        reportItem.traceId = traceId;
                        reportItem.fillWithState(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), duration,
                                operator, sign, requestBody);
                        String resultToken;
                        String message;
                        // On 6000 the resultCode is the item's token. When the config is the
                        // AuthProvider.TYPE_FAILURE provider, this device's cache entry is
                        // replaced with null so the next prepare does a fresh pre-login.
                        if ((6000 == result)) {
                            resultToken = reportItem.token;
                            message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            if (AuthProvider.TYPE_FAILURE.equals(currentConfig.name)) {
                                String identifier = IdentifierResolver.getIdentifier(appContext);
                                loginCache.put(identifier, null);
                            }
                        } else {
                            // On failure the resultCode is the item's operator and the message is
                            // the provider's error text; 6006 also calls reset() before reporting.
                            resultToken = reportItem.operator;
                            message = errorMsg;
                            if ((6006 == result)) {
                                reset();
                            }
                        }

                        // Checked again because close or notifyError on another thread may have
                        // cleared the session while this callback ran.
                        if (session != null) {
                            session.resultCode = resultToken;
                            session.report.sessionToken = currentConfig.name;
                            session.message = message;
                            session.report.items.add(reportItem);
                            session.notifyCode(result);
                        }

                        if (LoginFlow2.this.listener != null) {
                            // The listener always receives 0 and empty strings; the outcome itself
                            // travels only through notifyCode.
                            LoginFlow2.this.listener.onResult(0, "", "");
                        }
                    }
                } catch (Throwable th) {
                    LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + th);
                    // Any exception becomes 6001 for a still-held session.
                    if (session != null) {
                        session.notifyCode(6001);
                    }
                }
            }
        };

        // The provider is looked up in the shared providers map by config name; a null
        // currentConfig short-circuits to no provider.
        AuthProvider provider = currentConfig == null ? null : VerifyProvider2.providers.get(currentConfig.name);
        if (provider == null || currentConfig == null) {
            // The decoded default is only logged in place of a channel name when no config exists.
            String channel = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            if (currentConfig != null) {
                channel = currentConfig.name;
            }
            LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
            if (session != null) {
                session.notifyCode(6001);
            }
            return;
        }
        // The timeout is cast to int before being passed, and the last argument is always null
        // here.
        provider.updateAppInfo(currentConfig.codeOne, currentConfig.codeTwo, (int) session.timeoutMs, null);

        provider.requestLogin(callback);
    }

    @Override
    public void prepareLogin(PolicyConfig.Candidate config, final LoginSession session) {
        try {
            LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (config == null) {
                ReportItem reportItem = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                reportItem.code = 2006;
                reportItem.operator = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                session.report.items.add(reportItem);
                session.notifyCode(2017);
                return;
            }
            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(String traceId, String fullResult, final int result, String errorMsg, int duration, String operator, String sign, String requestCodeStr, String requestBody, final Bundle auxData) {
                    try {
                        LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + traceId
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + operator
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                        final ReportItem reportItem = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        reportItem.traceId = traceId;
                        reportItem.fillWithGroup(errorMsg, duration, operator, sign, requestBody);
                        // Only 2000 counts as success here; every other code goes through the
                        // retry decision.
                        if (2000 != result) {
                            if ((6006 == result)) {
                                LoginFlow2.this.reset();
                            }

                            // The failed trace id is marked in the primary channel before a
                            // secondary pick is made.
                            session.policy.primaryChannel.markSelected(traceId);
                            String logTag;
                            String logMessage;
                            // A retry is tried only when the channel's timeout field equals 1;
                            // otherwise the failure is reported at once.
                            if (1 == session.policy.primaryChannel.timeout) {
                                PolicyConfig.Candidate nextConfig = session.policy.primaryChannel.pickSecondary(false);
                                // Comparing names keeps it from retrying the config that just
                                // failed; with no different candidate the failure is reported
                                // below.
                                if (nextConfig != null && !config.name.equals(nextConfig.name)) {
                                    if (session.cancelled) {
                                        // A cancelled session stops here without notifyCode.
                                        LogUtil.verbose(ByteStringDecoder.decode(
                                                new byte[]{52, -93, 34, -97, 32, -97, 21, -126, 41, -113, 13, -102, 4, -104},
                                                new byte[]{}),
                                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                                        return;
                                    }
                                    // The failed attempt's item stays in the report before the
                                    // retry adds its own.
                                    session.report.items.add(reportItem);
                                    session.report.sessionToken = traceId;
                                    // 使用下一个候选配置重试
                                    prepareLogin(nextConfig, session);
                                    return;
                                }
                                logTag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                                logMessage = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            } else {
                                logTag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                                logMessage = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            }

                            // Reached only when no retry happens, just before the final outcome is
                            // reported.
                            LogUtil.warn(logTag, logMessage);
                        }

                        session.cancelCode(2005);
                        // As in the retry branch, a cancelled session ends with no notifyCode.
                        if (session.cancelled) {
                            LogUtil.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                            return;
                        }

                        session.report.sessionToken = traceId;
                        // The final attempt's item is added here exactly once, for success and
                        // failure alike.
                        session.report.items.add(reportItem);
                        String resultToken;
                        if ((2000 == result)) {
                            // Success uses the item's result as the message when it is not blank,
                            // else a decoded default.
                            if (!HashUtils.isBlank(reportItem.result)) {
                                session.message = reportItem.result;
                            } else {
                                session.message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                            resultToken = reportItem.token;
                        } else {
                            // On failure the item's operator becomes the resultCode, matching
                            // requestToken's failure branch.
                            resultToken = reportItem.operator;
                        }
                        session.resultCode = resultToken;
                        session.notifyCode(result);
                    } catch (Throwable th) {
                        LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), th);
                        // Callback exceptions report 2001 with the trace id still recorded.
                        session.report.sessionToken = traceId;
                        session.notifyCode(2001);
                    }
                }
            };

            // Event 4001 with the config name is sent before the provider is called, whether or
            // not one exists.
            EventReporter.report(4001, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), config.name);

            AuthProvider provider = VerifyProvider2.providers.get(config.name);
            if (provider != null) {
                provider.updateAppInfo(config.codeOne, config.codeTwo, (int) session.timeoutMs, null);
                provider.requestMobileAuth(callback);
            } else {
                LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + config.name);
                // An unknown config name fails with 6001 instead of 2001.
                session.notifyCode(6001);
            }
        } catch (Throwable th) {
            LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), th);
            // The outer catch covers setup failures and reports 2001.
            session.notifyCode(2001);
        }
    }

    @Override
    public void prepare(final LoginSession session) {
        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        finished = false;
        this.session = session;
        final String identifier = IdentifierResolver.getIdentifier(appContext);
        // The cache is keyed by the device identifier, which the fresh-path callback captures for
        // storing success.
        ReportItem fastLogin = loginCache.find(identifier);
        // 缓存有效时直接启动登录页
        if (fastLogin != null && loginCache.isFresh(fastLogin)) {
            // On a cache hit, a cancelled session clears the cache and notifies 2005; an empty
            // trace id or no usable matching config clears it and notifies 2021.
            session.cancelCode(2005);
            if (session.cancelled) {
                loginCache.clear();
                session.notifyCode(2005);
                return;
            }
            String traceId = fastLogin.traceId;
            if (TextUtils.isEmpty(traceId)) {
                loginCache.clear();
                session.notifyCode(2021);
                return;
            }
            // Event 3002 carries the cached trace id.
            EventReporter.reportDetail(3002, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), traceId);

            // The cached trace id selects the matching secondary candidate, which must have a
            // non-empty codeOne.
            PolicyConfig.Candidate config = session.policy.secondaryChannel.findSecondary(traceId, true);
            if (config != null && !TextUtils.isEmpty(config.codeOne)) {
                currentConfig = config;
                // On this path the screen opens with the cached ident and no notifyCode is sent.
                startLoginActivity(config.codeOne, config.codeTwo, fastLogin.ident);
            } else {
                loginCache.clear();
                session.notifyCode(2021);
                return;
            }
        } else {
            // Without a usable cache entry, the first secondary candidate with a non-empty codeOne
            // is used.
            PolicyConfig.Candidate config = session.policy.secondaryChannel.findSecondary(null, true);
            if (config != null && !TextUtils.isEmpty(config.codeOne)) {
                currentConfig = config;

                // The same callback instance handles every attempt because retries pass this, so
                // identifier and session stay shared across them.
                doLogin(config, session, new ResultCallback() {
                    @Override
                    public void onResult(String traceId, String fullResult, final int result, String errorMsg, int duration, String operator, String sign, String requestCodeStr, String requestBody, final Bundle auxData) {
                        try {
                            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                            session.report.sessionToken = traceId;
                            final ReportItem reportItem = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            reportItem.traceId = traceId;
                            reportItem.fillWithStateExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), duration,
                                    operator, sign, requestCodeStr, requestBody);
                            // 7000 is success for this stage; any other code may retry.
                            if (7000 != result) {
                                if ((6006 == result)) {
                                    reset();
                                }

                                session.policy.secondaryChannel.markSelected(traceId);
                                if (1 == session.policy.secondaryChannel.timeout) {
                                    PolicyConfig.Candidate nextConfig = session.policy.secondaryChannel.findSecondary(null, false);
                                    // The next candidate's name is compared with the failed
                                    // result's trace id, not with the current config's name.
                                    if (nextConfig != null && !traceId.equals(nextConfig.name)) {
                                        if (session.cancelled) {
                                            LogUtil.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                                            return;
                                        }
                                        session.report.items.add(reportItem);
                                        // 使用下一个候选配置重试
                                        currentConfig = nextConfig;
                                        doLogin(nextConfig, session, this);
                                        return;
                                    }
                                }
                            }

                            // Retries have returned by now; this point is reached only with a
                            // final outcome.
                            session.cancelCode(2005);
                            if (session.cancelled) {
                                LogUtil.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                                return;
                            }
                            if (7000 == result) {
                                // Success caches the item for this device so the next prepare can
                                // skip pre-login while it stays fresh, and sessionId takes the
                                // item's token. The success item is not added to the report.
                                loginCache.put(identifier, reportItem);
                                sessionId = reportItem.token;
                                session.message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                                startLoginActivity(currentConfig.codeOne, currentConfig.codeTwo, reportItem.ident);
                            } else {
                                session.resultCode = reportItem.operator;
                                session.report.items.add(reportItem);
                                // 7001 becomes 6001 and other codes pass through; for example 6006
                                // is reported as 6006 after reset().
                                int code = 7001 == result ? 6001 : result;
                                session.notifyCode(code);
                            }
                        } catch (Throwable th) {
                            LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), th);
                            // Callback exceptions report 6001.
                            session.notifyCode(6001);
                        }
                    }
                });
            } else {
                // With no usable candidate the report and code match prepareLogin's null-config
                // case: 2006 and 2017.
                ReportItem reportItem = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                reportItem.code = 2006;
                reportItem.operator = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                session.report.items.add(reportItem);
                session.notifyCode(2017);
            }
        }
    }

    @Override
    public void setAppKey(String extra) {
        this.extraData = extra;
    }

    @Override
    public void requestToken(boolean google, RequestCallback<String> callback) {
        if (callbackRef == null || callbackRef.get() == null) {
            return;
        }
        callbackRef.get().requestToken(google, callback);
        clearCallback();
    }

    @Override
    public void clearCallback() {
        if (this.callbackRef != null) {
            this.callbackRef.clear();
            this.callbackRef = null;
        }
    }

    @Override
    public boolean checkEnvironment(Context context) {
        try {
            if (!VerifyProvider2.isInstanceCreated()) {
                return true;
            }

            if (!DeviceUtil.isActivityResolvable(context, CtLoginActivity.class)) {
                LogUtil.errorChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + CtLoginActivity.class.getCanonicalName());
                return false;
            }

            return true;
        } catch (Throwable throwable) {
            LogUtil.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), throwable);
        }

        return false;
    }


    @Override
    public void cancelLogin() {
        if (session != null) {
            session.cancel();
        }
    }

    @Override
    public void close() {
        synchronized (lock) {
            if (session != null) {
                session = null;
            }
            listener = null;
        }
    }

    @Override
    public void onShown() {

    }

    @Override
    public boolean isSupported() {
        return session != null ? true : false;
    }
}
