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
import cn.jiguang.verifysdk.core.base.AuthProvider;
import cn.jiguang.verifysdk.auth.base.ResultCallback;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.DeviceUtils;
import cn.jiguang.verifysdk.util.HashUtils;
import cn.jiguang.verifysdk.util.IdentifierResolver;
import cn.jiguang.verifysdk.util.LogUtil;

import java.lang.ref.WeakReference;

import app.util.codec.ByteStringDecoder;

public class LoginFlow2 extends VerifyProvider2 {

    public PolicyConfig.Candidate currentConfig;
    public boolean finished = false;
    public WeakReference<PhoneAuthProvider> callbackRef;
    public String extraData;

    public LoginSession session;

    public VerifyListener listener;

    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2005) {
                if (session != null) {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onResult(0, "", "");
                            listener = null;
                        }
                        if (session != null) {
                            session.dispatch(2005);
                        }
                    }
                }
            }
        }
    };


    public LoginFlow2(Context context) {
        super(context);
    }

    private void startLoginActivity(String codeOne, String codeTwo, String sessionId) {
        try {
            session.operator = codeOne;
            session.appKey = sessionId;
            Intent intent = new Intent();
            intent.setClass(appContext, CtLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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


    @Override
    public void handleErrorCode(int code) {
        synchronized (lock) {
            if (session != null && !finished) {
                if (code == 6002) {
                    session.resultCode = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (code == 6003) {
                    session.resultCode = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                }

                session.reports.traceId = currentConfig.name;
                session.message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                ReportItem reportItem = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                reportItem.fillFromType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 6010,
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
                reportItem.traceId = currentConfig.name;
                session.reports.items.add(reportItem);
                session.dispatch(code);
            }
            session = null;
            listener = null;
        }
    }

    @Override
    public void setCallback(PhoneAuthProvider callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void requestToken(final VerifyListener listener) {
        session.startTimer();
        timeoutHandler.sendEmptyMessageDelayed(2005, session.timeoutMs);
        this.listener = listener;
        session.reports.reset();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(String traceId, String fullResult, final int result, String errorMsg, int duration, String operator, String sign, String requestCodeStr, String requestBody, Bundle auxData) {
                try {
                    LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + traceId
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + operator
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                    timeoutHandler.removeMessages(2005);
                    if (session == null) {
                        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + traceId
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + operator
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                        return;
                    }
                    if (session.cancelled) {
                        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + traceId
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + result
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + operator
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                        return;
                    } else {
                        session.reports.traceId = traceId;
                        finished = true;

                        ReportItem reportItem = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        reportItem.traceId = traceId;
                        reportItem.fillWithState(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), duration,
                                operator, sign, requestBody);
                        String resultToken;
                        String message;
                        if ((6000 == result)) {
                            resultToken = reportItem.token;
                            message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            if (AuthProvider.TYPE_FAILURE.equals(currentConfig.name)) {
                                String identifier = IdentifierResolver.getIdentifier(appContext);
                                loginCache.put(identifier, null);
                            }
                        } else {
                            resultToken = reportItem.operator;
                            message = errorMsg;
                            if ((6006 == result)) {
                                reset();
                            }
                        }

                        if (session != null) {
                            session.resultCode = resultToken;
                            session.reports.traceId = currentConfig.name;
                            session.message = message;
                            session.reports.items.add(reportItem);
                            session.dispatch(result);
                        }

                        if (LoginFlow2.this.listener != null) {
                            LoginFlow2.this.listener.onResult(0, "", "");
                        }
                    }
                } catch (Throwable th) {
                    LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + th);
                    if (session != null) {
                        session.dispatch(6001);
                    }
                }
            }
        };

        AuthProvider provider = VerifyProvider2.providers.get(currentConfig.name);
        if (provider == null || currentConfig == null) {
            String channel = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            if (currentConfig != null) {
                channel = currentConfig.name;
            }
            LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
            if (session != null) {
                session.dispatch(6001);
            }
            return;
        }
        provider.updateLoginInfo(currentConfig.codeOne, currentConfig.codeTwo, (int) session.timeoutMs, null);

        provider.requestLoginToken(callback);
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
                session.reports.items.add(reportItem);
                session.dispatch(2017);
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
                        if (2000 != result) {
                            if ((6006 == result)) {
                                LoginFlow2.this.reset();
                            }

                            session.policy.primaryChannel.fromJson(traceId);
                            String logTag;
                            String logMessage;
                            if (1 == session.policy.primaryChannel.mode) {
                                PolicyConfig.Candidate nextConfig = session.policy.primaryChannel.nextCandidate(false);
                                if (nextConfig != null && !config.name.equals(nextConfig.name)) {
                                    if (session.cancelled) {
                                        LogUtil.verbose(ByteStringDecoder.decode(
                                                new byte[]{52, -93, 34, -97, 32, -97, 21, -126, 41, -113, 13, -102, 4, -104},
                                                new byte[]{}),
                                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                                        return;
                                    }
                                    session.reports.items.add(reportItem);
                                    session.reports.traceId = traceId;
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

                            LogUtil.warn(logTag, logMessage);
                        }

                        session.stopTimer(2005);
                        if (session.cancelled) {
                            LogUtil.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                            return;
                        }

                        session.reports.traceId = traceId;
                        session.reports.items.add(reportItem);
                        String resultToken;
                        if ((2000 == result)) {
                            if (!HashUtils.isBlank(reportItem.result)) {
                                session.message = reportItem.result;
                            } else {
                                session.message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                            resultToken = reportItem.token;
                        } else {
                            resultToken = reportItem.operator;
                        }
                        session.resultCode = resultToken;
                        session.dispatch(result);
                    } catch (Throwable th) {
                        LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), th);
                        session.reports.traceId = traceId;
                        session.dispatch(2001);
                    }
                }
            };

            EventReporter.report(4001, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), config.name);

            AuthProvider provider = VerifyProvider2.providers.get(config.name);
            if (provider != null) {
                provider.updateAppInfo(config.codeOne, config.codeTwo, (int) session.timeoutMs, null);
                provider.requestMobileAuth(callback);
            } else {
                LogUtil.warnChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + config.name);
                session.dispatch(6001);
            }
        } catch (Throwable th) {
            LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), th);
            session.dispatch(2001);
        }
    }

    @Override
    public void prepare(final LoginSession session) {
        LogUtil.debugChecked(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        finished = false;
        this.session = session;
        final String identifier = IdentifierResolver.getIdentifier(appContext);
        ReportItem fastLogin = loginCache.get(identifier);
        // 缓存有效时直接启动登录页
        if (fastLogin != null && loginCache.isValid(fastLogin)) {
            session.stopTimer(2005);
            if (session.cancelled) {
                loginCache.clear();
                session.dispatch(2005);
                return;
            }
            String traceId = fastLogin.traceId;
            if (TextUtils.isEmpty(traceId)) {
                loginCache.clear();
                session.dispatch(2021);
                return;
            }
            EventReporter.reportDetail(3002, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), traceId);

            PolicyConfig.Candidate config = session.policy.secondaryChannel.selectCandidate(traceId, true);
            if (config != null && !TextUtils.isEmpty(config.codeOne)) {
                currentConfig = config;
                startLoginActivity(config.codeOne, config.codeTwo, fastLogin.ident);
            } else {
                loginCache.clear();
                session.dispatch(2021);
                return;
            }
        } else {
            PolicyConfig.Candidate config = session.policy.secondaryChannel.selectCandidate(null, true);
            if (config != null && !TextUtils.isEmpty(config.codeOne)) {
                currentConfig = config;

                doLogin(config, session, new ResultCallback() {
                    @Override
                    public void onResult(String traceId, String fullResult, final int result, String errorMsg, int duration, String operator, String sign, String requestCodeStr, String requestBody, final Bundle auxData) {
                        try {
                            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                            session.reports.traceId = traceId;
                            final ReportItem reportItem = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            reportItem.traceId = traceId;
                            reportItem.fillWithStateExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), duration,
                                    operator, sign, requestCodeStr, requestBody);
                            if (7000 != result) {
                                if ((6006 == result)) {
                                    reset();
                                }

                                session.policy.secondaryChannel.fromJson(traceId);
                                if (1 == session.policy.secondaryChannel.timeoutSecond) {
                                    PolicyConfig.Candidate nextConfig = session.policy.secondaryChannel.selectCandidate(null, false);
                                    if (nextConfig != null && !traceId.equals(nextConfig.name)) {
                                        if (session.cancelled) {
                                            LogUtil.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                                            return;
                                        }
                                        session.reports.items.add(reportItem);
                                        // 使用下一个候选配置重试
                                        currentConfig = nextConfig;
                                        doLogin(nextConfig, session, this);
                                        return;
                                    }
                                }
                            }

                            session.stopTimer(2005);
                            if (session.cancelled) {
                                LogUtil.verbose(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fullResult);
                                return;
                            }
                            if (7000 == result) {
                                loginCache.put(identifier, reportItem);
                                sessionId = reportItem.token;
                                session.message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                                startLoginActivity(currentConfig.codeOne, currentConfig.codeTwo, reportItem.ident);
                            } else {
                                session.resultCode = reportItem.operator;
                                session.reports.items.add(reportItem);
                                int code = 7001 == result ? 6001 : result;
                                session.dispatch(code);
                            }
                        } catch (Throwable th) {
                            LogUtil.warnThrowable(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), th);
                            session.dispatch(6001);
                        }
                    }
                });
            } else {
                ReportItem reportItem = new ReportItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                reportItem.code = 2006;
                reportItem.operator = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                session.reports.items.add(reportItem);
                session.dispatch(2017);
            }
        }
    }

    @Override
    public void setAppKey(String extra) {
        this.extraData = extra;
    }

    @Override
    public void fetchNumber(boolean google, RequestCallback<String> callback) {
        if (callbackRef == null || callbackRef.get() == null) {
            return;
        }
        callbackRef.get().fetchNumber(google, callback);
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

            if (!DeviceUtils.isActivityResolvable(context, CtLoginActivity.class)) {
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
    public void cancelSession() {
        if (session != null) {
            session.setStatus(1);
        }
    }

    @Override
    public void reset2() {
        synchronized (lock) {
            if (session != null) {
                session = null;
            }
            listener = null;
        }
    }

    @Override
    public void onIdle() {

    }

    @Override
    public boolean isSupported() {
        return session != null ? true : false;
    }
}
