/*
 * Drives a phone-number login with an authorization page, using the channel map, store and
 * currentChannel it inherits from BaseVerifier. submit is the entry point: it binds the session,
 * then either reuses a fresh cached pre-check from store or runs doVerify over the secondary
 * channel candidates, moving to the next candidate on failure. On success it either fetches the
 * login token in process through fetchLoginToken or starts the login activity. requestVerify and
 * onConfirm arm a 2005 timeout on the main looper, which a provider result removes. The session,
 * listener and cancelled fields are shared by all callbacks; requestToken, notifyError and close
 * clear session, so the requestVerify callback drops any result that arrives later.
 */
package cn.jiguang.verifysdk.login;

import android.app.Activity;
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
import cn.jiguang.verifysdk.core.BaseVerifier;
import cn.jiguang.verifysdk.core.LoginPageManager;
import cn.jiguang.verifysdk.auth.base.AuthProvider;
import cn.jiguang.verifysdk.auth.base.ResultCallback;
import cn.jiguang.verifysdk.impl.AbstractVerifier;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.IdentifierResolver;
import cn.jiguang.verifysdk.util.LogUtil;

import app.util.codec.text.StringDecoder;

/**
 * 带授权页的一键登录流程：处理本地缓存结果、通道回退、超时等回调。
 */
public class LoginFlow extends BaseVerifier {


    /**
     * Channel candidate chosen by submit, or replaced by the retry path; requestVerify and
     * fetchLoginToken look up their provider by its name in channelMap.
     */
    public PolicyConfig.Candidate loginConfig;
    /**
     * Current login session, bound by submit. requestToken, notifyError and close set it to null,
     * and isReady reports whether it is set.
     */
    public LoginSession session;

    /**
     * Value stored by prepare and added to the login activity intent only when it is non-null.
     */
    public String sessionToken;
    /**
     * Set by requestVerify. The timeout handler calls it once and then clears it; notifyError and
     * close also clear it.
     */
    public VerifyListener listener;
    /**
     * True once a provider result has been recorded for the current attempt; submit resets it to
     * false. requestToken and notifyError report their own outcome only while it is still false.
     */
    public boolean cancelled = false;
    /**
     * Runs on the main looper, so the timeout callbacks happen on the UI thread whichever thread
     * armed the timer.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only the 2005 timeout is handled, and only while a session is still bound; after
            // requestToken, notifyError or close the message does nothing.
            if (message.what == 2005) {
                if (session != null) {
                    if (listener != null) {
                        // The listener is cleared right after this call, so a timeout notifies it
                        // at most once.
                        listener.onResult(0, "", "");
                        listener = null;
                    }
                    LoginPageManager.refreshPage();
                    session.notifyCode(2005);
                    // When autoFinish is set, the authorization page is closed on timeout as well
                    // as being refreshed.
                    if (session.autoFinish) {
                        LoginPageManager.dismissCurrent(null, null);
                    }
                }
            }

        }
    };

    /**
     * Gets the login token in process from the channel named by loginConfig, and records the
     * outcome on the session passed in. The callback holds that parameter, not the field, so it
     * still reports after requestToken or close has cleared the field.
     */
    private void fetchLoginToken(LoginSession session) {
        Message message = new Message();
        // checkSimState writes a pre-check code into message.what, which is kept on the session
        // even when the check fails.
        int checkResult = AbstractVerifier.getInstance().checkSimState(appContext, false, message);
        session.preCheckCode = message.what;
        // A non-zero check result is passed straight to the session, and no provider is contacted.
        if (checkResult != 0) {
            session.notifyCode(checkResult);
            return;
        }
        // Clears report items from earlier steps so this request's report holds only its own item.
        session.report.items.clear();
        session.cancelCode(2005);
        AuthProvider provider = channelMap.get(loginConfig.name);
        // Only a supported provider is asked to log in.
        if (provider.isSupported()) {
            provider.requestLogin(new ResultCallback() {
                @Override
                public void onResult(String key, String name, int code, String errorKey,
                        int errorCode, String errorTokenMsg, String operator, String trackId,
                        String msg, Bundle bundle) {
                    try {
                        LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorTokenMsg);
                        // A result arrived, so the pending handler timeout must not fire as well.
                        timeoutHandler.removeMessages(2005);
                        // A session cancelled while the request was in flight gets no result, and
                        // the page is left as it is.
                        if (session.cancelled) {
                            LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorTokenMsg);
                            return;
                        }
                        // Marks the result as produced, so requestToken and notifyError will not
                        // add a second outcome for the same attempt.
                        cancelled = true;
                        ReportItem item = new ReportItem(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        item.traceId = key;
                        item.fillResult(errorCode, operator, errorKey, errorTokenMsg,
                                bundle != null
                                        ? bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "") : "");
                        session.report.items.add(item);
                        session.report.sessionToken = key;
                        // Success code 6000 takes both token and result from the filled item.
                        // Other codes keep only the result, except 6003, which stores a fixed
                        // token, and 103902, which calls release() first.
                        if (6000 == code) {
                            session.token = item.token;
                            session.result = item.result;
                        } else {
                            session.result = item.result;
                            if (6003 == code) {
                                session.token = StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if (code == 103902) {
                                release();
                            }
                        }
                        // The code is notified before the page is dismissed or refreshed, so the
                        // session sees the outcome first.
                        session.notifyCode(code);
                        if (session.autoFinish) {
                            LoginPageManager.dismissCurrent(null, null);
                        }
                        LoginPageManager.refreshPage();
                    } catch (Throwable e) {
                        LogUtil.warnChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                        session.notifyCode(6001);
                    }
                }
            });
        }
    }

    /**
     * Starts the login activity for channels that are not handled in process, and stores operator
     * and ident on the session before starting it.
     */
    private void launchLoginActivity(String codeOne, String codeTwo, String ident) {
        try {
            session.operator = codeOne;
            session.ident = ident;
            Intent intent = new Intent();
            intent.setClass(appContext, CtLoginActivity.class);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity
            // from appContext rather than from an Activity.
            intent.setFlags(268435456);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), ident);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), codeOne);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), codeTwo);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), session.autoFinish);
            if (sessionToken != null) {
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), sessionToken);
            }
            appContext.startActivity(intent);
        } catch (Throwable e) {
            LogUtil.info(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
    }

    @Override
    public void setCallback(PhoneAuthProvider provider) {
    }

    /**
     * Starts the timed token step on the bound session. session must be non-null, because start()
     * is called before any check; the provider result is then written into whatever session is
     * bound when it arrives.
     */
    @Override
    public void requestVerify(VerifyListener verifyListener) {
        session.start();
        // Arms the 2005 timeout for session.timeoutMs. The callback below removes it when a result
        // arrives first.
        timeoutHandler.sendEmptyMessageDelayed(2005, session.timeoutMs);
        listener = verifyListener;

        session.report.items.clear();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(String key, String name, int code, String errorKey,
                    int errorCode, String errorTokenMsg, String operator, String trackId,
                    String msg, Bundle bundle) {
                try {
                    LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorTokenMsg
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + name);

                    // Removes the timeout before any other check, so a dropped late result also
                    // cancels it.
                    timeoutHandler.removeMessages(2005);

                    // The callback reads the session field, not a captured value, so requestToken,
                    // notifyError or close clearing the field makes this result be ignored.
                    if (session == null) {
                        LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorTokenMsg
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
                        return;
                    }
                    if (session.cancelled) {
                        LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorTokenMsg
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
                        return;
                    }
                    // This key is written first but replaced further down by loginConfig.name once
                    // the result is recorded.
                    session.report.sessionToken = key;
                    cancelled = true;

                    ReportItem item =
                            new ReportItem(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    item.traceId = key;

                    item.fillRetry(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode, errorTokenMsg,
                            operator, msg);
                    String tokenValue;
                    String resultValue;
                    // On 6000 the token comes from the item and the result is a fixed string.
                    // Failures store the item's operator as the token and errorKey as the result,
                    // and 6006 also calls release().
                    if (6000 == code) {

                        tokenValue = item.token;
                        resultValue = StringDecoder.decode(new byte[]{}, new byte[]{});
                        // After a successful login on this channel, the cached pre-check for this
                        // device identifier is replaced with null, so the next submit runs a new
                        // verification.
                        if (AuthProvider.CHANNEL_CLEAR_CACHE.equals(loginConfig.name)) {
                            String identifier = IdentifierResolver.getIdentifier(appContext);
                            store.put(identifier, null);
                        }
                    } else {
                        tokenValue = item.operator;
                        if (6006 == code) {
                            release();
                        }
                        resultValue = errorKey;
                    }
                    if (session != null) {
                        session.token = tokenValue;
                        session.report.sessionToken = loginConfig.name;
                        session.result = resultValue;
                        session.report.items.add(item);
                        session.notifyCode(code);
                    }
                    // The listener is called here but not cleared, unlike in the timeout path.
                    if (listener != null) {
                        listener.onResult(0, "", "");
                    }
                } catch (Throwable e) {
                    LogUtil.warnChecked(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                    if (session != null) {
                        session.notifyCode(6001);
                    }
                }
            }
        };

        // A missing loginConfig or an unknown channel name both fall to the 6001 path below.
        AuthProvider provider = loginConfig == null ? null : channelMap.get(loginConfig.name);
        if (provider != null && loginConfig != null) {

            // 重新设置 app 信息
            provider.setAppInfo(loginConfig.codeOne, loginConfig.codeTwo, (int) session.timeoutMs, null);
            provider.requestLogin(callback);
            return;
        }
        String channelName = StringDecoder.decode(new byte[]{}, new byte[]{});

        if (loginConfig != null) {
            channelName = loginConfig.name;
        }

        LogUtil.warnChecked(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + channelName);
        // Reads the field into a local once, so the null check and the call use the same session.
        LoginSession current = session;
        if (current != null) {
            current.notifyCode(6001);
        }
    }

    /**
     * 保存会话令牌，启动登录页时传入
     *
     * @param sessionToken
     */
    @Override
    public void prepare(String sessionToken) {
        this.sessionToken = sessionToken;
    }


    /**
     * 一键登录
     *
     * @param appId    应用ID
     * @param appKey   应用KEY
     * @param session
     */
    @Override
    public void login(String appId, String appKey, LoginSession session) {
        // Starts the mobile-number authentication on currentChannel with the given app
        // credentials, and records the outcome on the session passed in.
        EventReporter.report(4001,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        currentChannel.setAppInfo(appId, appKey, (int) session.timeoutMs, null);
        currentChannel.requestMobileAuth(new ResultCallback() {
            @Override
            public void onResult(String key, String name, int code, String errorKey,
            int errorCode, String errorTokenMsg, String operator,String trackId,
            String msg,  Bundle bundle) {
                try {
                    // The session's pending 2005 code is cancelled as soon as any result arrives.
                    session.cancelCode(2005);

                    LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorTokenMsg);

                    // Results for a cancelled session are logged and then dropped.
                    if (session.cancelled) {
                        LogUtil.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + key
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorTokenMsg);
                        return;
                    }

                    ReportItem item =
                            new ReportItem(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    item.traceId = key;
                    session.report.sessionToken = key;

                    item.traceId = key;
                    item.fillResultWithExtra(errorCode, operator, errorKey, errorTokenMsg, msg,
                            bundle != null ? bundle
                                    .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "")
                                    : "");

                    session.result = item.result;
                    // Only code 2000 stores a token. Every code stores the result and is notified.
                    if (2000 == code) {
                        session.token = item.token;
                    }
                    session.notifyCode(code);
                } catch (Throwable e) {
                    LogUtil.warnChecked(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                    // Any exception while handling the result is reported as 2001.
                    session.notifyCode(2001);
                }
            }
        });
    }

    /**
     * 关闭授权页；授权页仍在且尚无结果时按 6002 上报
     *
     * @param validate
     * @param callback
     */
    @Override
    public void requestToken(boolean validate, RequestCallback<String> callback) {
        // While the auth page is showing and no provider result has been recorded, closing it is
        // reported as 6002 with a fixed token and a 6010-type report item.
        if (session != null && session.loginType == LoginSession.LoginType.AUTH_PAGE && !cancelled) {
            session.token = StringDecoder.decode(new byte[]{}, new byte[]{});

            ReportItem item =
                    new ReportItem(StringDecoder.decode(new byte[]{}, new byte[]{}));

            item.fillFromType(StringDecoder.decode(new byte[]{}, new byte[]{}), 6010,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    null);
            item.traceId = StringDecoder.decode(new byte[]{}, new byte[]{});

            session.report.items.add(item);
            session.notifyCode(6002);
        }

        try {
            // Dismisses the page and tells currentChannel to quit its activity. If either call
            // throws, the error is only logged and session stays bound.
            LoginPageManager.dismissCurrent(validate, callback);
            currentChannel.dispatchAction(AuthProvider.ACTION_QUIT_ACTIVITY, null);
            session = null;
        } catch (Throwable e) {
            LogUtil.warnChecked(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
    }

    @Override
    public boolean launchAuth(Activity activity) {
        // Asks currentChannel whether the activity is its authorization activity, and unboxes the
        // answer.
        Boolean aBoolean = (Boolean) currentChannel.dispatchAction(AuthProvider.ACTION_IS_AUTH_ACTIVITY, activity);
        return aBoolean;
    }

    /**
     * Does nothing.
     */
    @Override
    public void cancelLogin() {

    }

    /**
     * Only records the given ident on the bound session, if there is one; nothing is stopped.
     */
    @Override
    public void cancel(String ident) {
        if (session != null) {
            session.ident = ident;
        }
    }


    /**
     * Entry point of a login attempt. It resets cancelled and binds the session, then uses the
     * cached pre-check when it is fresh, or else verifies through the secondary channel
     * candidates.
     */
    @Override
    public void submit(String appId, String appKey, final LoginSession session) {

        LogUtil.debugChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        cancelled = false;
        this.session = session;

        // The device identifier is the store key, for both the cache lookup and the store.put
        // after a successful verification.
        String identifier = IdentifierResolver.getIdentifier(appContext);

        ReportItem cachedItem = store.find(identifier);

        // 本地有有效的缓存结果
        if (cachedItem != null && store.isFresh(cachedItem)) {

            // The cached path sends no network request, so the session's 2005 code is cancelled at
            // once.
            session.cancelCode(2005);
            //被终止了
            if (session.cancelled) {
                // A cancelled session also loses the cache, so the next submit verifies again.
                store.clear();
                session.notifyCode(2005);
                return;
            }
            //没这个数据
            String traceId = cachedItem.traceId;
            // A cached item without a traceId cannot choose a channel, so it is dropped and 2021
            // is reported.
            if (TextUtils.isEmpty(traceId)) {
                store.clear();
                session.notifyCode(2021);
            } else {

                EventReporter.reportDetail(3002, StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), traceId);

                //判断是否能够支持
                PolicyConfig.Candidate candidate = session.policy.secondaryChannel.findSecondary(traceId, true);
                // The cached traceId must still match a candidate that has a non-empty codeOne;
                // otherwise the cache is dropped and 2021 is reported.
                if (candidate != null && !TextUtils.isEmpty(candidate.codeOne)) {

                    this.loginConfig = candidate;
                    session.operator = loginConfig.codeOne;
                    session.ident = cachedItem.ident;
                    session.report.sessionToken = loginConfig.name;
                    // report.sessionToken was just set to loginConfig.name, so both tests compare
                    // the channel name. The SDK-login and default channels get the token in
                    // process, and any other channel opens the login activity.
                    if (AuthProvider.CHANNEL_SDK_LOGIN.equals(session.report.sessionToken)
                            || AuthProvider.DEFAULT_CHANNEL.equals(loginConfig.name)) {

                        fetchLoginToken(session);
                    } else {
                        // 拉起登录页
                        launchLoginActivity(this.loginConfig.codeOne,
                                this.loginConfig.codeTwo, cachedItem.ident);
                    }

                } else {
                    store.clear();
                    session.notifyCode(2021);
                }

            }
        } else {
            // With no usable cache, the first eligible secondary candidate is chosen without a
            // traceId.
            PolicyConfig.Candidate c = session.policy.secondaryChannel.findSecondary((String) null, true);
            if (c != null && !TextUtils.isEmpty(c.codeOne)) {
                this.loginConfig = c;
                // The callback passes itself back into doVerify when it retries, so one callback
                // handles the whole chain of channel attempts.
                this.doVerify(this.loginConfig, session, new ResultCallback() {
                    public void onResult(String key, String name, int code, String errorKey,
                            int errorCode, String errorTokenMsg, String operator, String trackId,
                            String msg,  Bundle bundle) {
                        try {
                            LogUtil.warn(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + name);

                            session.report.sessionToken = key;
                            ReportItem reportItem = new ReportItem(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            reportItem.traceId = key;

                            reportItem.fillWithIdent(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode,
                                    errorTokenMsg, operator, trackId, msg);
                            // 7000 is the only success code here; any other code can lead to a
                            // retry on another channel.
                            if (7000 != code) {

                                if (6006 == code) {
                                    release();
                                }

                                // The failing channel is marked by its key, which is compared with
                                // candidate names below.
                                session.policy.secondaryChannel.markSelected(key);
                                // A retry happens only when secondaryChannel.timeout is 1. For
                                // example, channel A returns 7001 and findSecondary gives B: A's
                                // item is added, loginConfig becomes B, and doVerify runs again.
                                if (1 == session.policy.secondaryChannel.timeout) {

                                    PolicyConfig.Candidate next = session.policy.secondaryChannel.findSecondary(null, false);
                                    // 换下一个通道重试
                                    if (next != null && !key.equals(next.name)) {
                                        //停了
                                        if (session.cancelled) {
                                            LogUtil.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
                                            return;
                                        }
                                        // The failed attempt's item is kept in the report only
                                        // when another channel is actually tried.
                                        session.report.items.add(reportItem);
                                        loginConfig = next;
                                        doVerify(next, session, this);
                                        return;
                                    }
                                }
                            }

                            // No retry is taken from here on, so the session's 2005 code is
                            // cancelled before the outcome is recorded.
                            session.cancelCode(2005);

                            //被终止了
                            if (session.cancelled) {
                                LogUtil.verbose(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
                                return;
                            }
                            if (7000 == code) {

                                // Caches the successful item under the device identifier, so a
                                // later submit can take the cached path while store.isFresh
                                // accepts it.
                                LoginFlow.this.store.put(identifier, reportItem);
                                // 保存 token
                                LoginFlow.this.token = reportItem.token;
                                session.result = StringDecoder.decode(new byte[]{}, new byte[]{});
                                session.operator = loginConfig.codeOne;
                                session.ident = reportItem.ident;
                                session.report.sessionToken = loginConfig.name;

                                // Uses the same channel split as the cached path: in-process token
                                // for the SDK-login and default channels, the login activity for
                                // any other.
                                if (AuthProvider.CHANNEL_SDK_LOGIN.equals(session.report.sessionToken)
                                        || AuthProvider.DEFAULT_CHANNEL.equals(loginConfig.name)) {
                                    fetchLoginToken(session);
                                } else {
                                    launchLoginActivity(loginConfig.codeOne, loginConfig.codeTwo, reportItem.ident);
                                }
                            } else {
                                session.token = reportItem.operator;
                                session.report.items.add(reportItem);
                                // Failure codes are passed on unchanged except 7001, which becomes
                                // 6001; for example, 7002 is reported as 7002.
                                int resultCode = 7001 == code ? 6001 : code;
                                session.notifyCode(resultCode);
                            }
                        } catch (Throwable e) {
                            LogUtil.warnThrowable(
                                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                            session.notifyCode(6001);
                        }

                    }
                });
            } else {
                // With no usable candidate, a 2006 item is added to the report and the session is
                // notified with 2017.
                ReportItem reportItem = new ReportItem(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportItem.code = 2006;
                reportItem.operator =
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                session.report.items.add(reportItem);
                session.notifyCode(2017);
            }
        }
    }

    @Override
    public boolean isUsable(Context context) {
        try {
            // Returns true before initialization; afterwards it asks currentChannel.
            if (!isInitialized()) {
                return true;
            } else {
                Boolean available = (Boolean) currentChannel.dispatchAction(AuthProvider.ACTION_CHECK_AVAILABLE, context);
                return available;
            }
        } catch (Throwable e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            // Any exception, including unboxing a null answer inside the try, makes the result
            // false.
            return false;
        }
    }


    @Override
    public void notifyError(int code) {
        // Records the error only when no provider result exists yet. 6002 and 6003 each store
        // their own fixed token, and every code gets fixed report values and a 6010-type item.
        if (this.session != null && !this.cancelled) {
            String token;
            if (code == 6002) {
                token = StringDecoder.decode(new byte[]{}, new byte[]{});
                this.session.token = token;
            } else if (code == 6003) {
                token = StringDecoder.decode(new byte[]{}, new byte[]{});
                this.session.token = token;
            }

            this.session.report.sessionToken = StringDecoder.decode(new byte[]{}, new byte[]{});
            this.session.result = StringDecoder.decode(new byte[]{}, new byte[]{});
            ReportItem item =
                    new ReportItem(StringDecoder.decode(new byte[]{}, new byte[]{}));
            item.fillFromType(StringDecoder.decode(new byte[]{}, new byte[]{}), 6010,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    null);
            item.traceId = StringDecoder.decode(new byte[]{}, new byte[]{});
            this.session.report.items.add(item);
            this.session.notifyCode(code);
        }

        // session and listener are always cleared, whether or not the error was reported, so a
        // later requestVerify result is dropped.
        this.session = null;
        this.listener = null;
    }

    @Override
    public void onShown() {
        // Cancels only the session's pending 2005 code. The handler message is removed only by the
        // result callbacks in requestVerify and fetchLoginToken.
        LoginSession current = this.session;
        if (current != null) {
            current.cancelCode(2005);
        }
    }

    @Override
    public void close() {
        // Unbinds session and listener without notifying anything. Callbacks that hold their own
        // session reference, as in fetchLoginToken and login, still report to it.
        if (this.session != null) {
            this.session = null;
        }

        this.listener = null;
    }

    @Override
    public void onConfirm() {
        // Restarts the session, re-arms the 2005 timeout and clears the report, in the same way
        // requestVerify begins a timed step.
        if (this.session != null && this.session.report != null) {
            this.session.start();
            this.timeoutHandler.sendEmptyMessageDelayed(2005, this.session.timeoutMs);
            this.session.report.items.clear();
        }
    }

    /**
     * True while submit's session is still bound, that is, before requestToken, notifyError or
     * close has run.
     */
    @Override
    public boolean isReady() {
        return this.session != null;
    }
}
