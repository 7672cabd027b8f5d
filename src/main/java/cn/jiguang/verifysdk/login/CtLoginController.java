/*
 * Runs a carrier one-tap login that ends in CtLoginActivity. preLogin reuses a fresh stored
 * ReportItem for the device identifier, or else verifies secondary-channel candidates one after
 * another until one yields retry 7000, and then launches the activity with that candidate's codes.
 * login hands the two codes to the shared VerifyProvider.impl and turns its callback into a
 * session result code. preLogin sets session and cachedToken, and later callbacks, notifyError and
 * setListener read them. notifyError and reset clear session and verifyListener under lock.
 */
package cn.jiguang.verifysdk.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.PhoneAuthProvider;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.LoginSession;
import cn.jiguang.verifysdk.auth.PolicyConfig.Candidate;
import cn.jiguang.verifysdk.auth.ReportItem;
import cn.jiguang.verifysdk.core.VerifyProvider;
import cn.jiguang.verifysdk.auth.base.ResultCallback;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.DeviceUtil;
import cn.jiguang.verifysdk.util.IdentifierResolver;
import cn.jiguang.verifysdk.util.LogUtil;

import java.lang.ref.WeakReference;

import static app.util.codec.ByteStringDecoder.decode;

/**
 * 通过 CtLoginActivity 完成登录验证的控制器
 */
public class CtLoginController extends VerifyProvider {
    /**
     * The candidate being verified or shown. preLogin sets it, and notifyError reads its name as
     * the trace id of the error report.
     */
    public Candidate cachedToken;
    public LoginSession session;
    public VerifyListener verifyListener;
    /**
     * notifyError and reset both clear session and verifyListener inside this monitor, so an error
     * report cannot interleave with a reset.
     */
    public final Object lock = new Object();
    /**
     * preLogin sets this back to false. While it is true, notifyError skips the report but still
     * clears session and verifyListener.
     */
    public boolean aborted = false;
    /**
     * Set by setOption. It becomes an intent extra only when it is non-null.
     */
    public String extraValue;
    /**
     * Held weakly so the controller does not keep the provider alive. requestToken uses it once
     * and then drops it.
     */
    public WeakReference<PhoneAuthProvider> callbackRef;

    /**
     * 启动登录验证界面
     */
    private void startLoginActivity(Context context, String scripId, String token,
                                    ReportItem reportItem) {
        try {
            // These session fields are written before the intent is built, so the session holds
            // the code, identifier and trace id that the activity receives even if starting it
            // fails.
            session.codeOne = scripId;
            session.ident = reportItem.ident;
            session.report.sessionToken = reportItem.traceId;
            Intent intent = new Intent();
            intent.setClass(context, CtLoginActivity.class);
            // Android requires NEW_TASK when startActivity is called from a context that is not an
            // Activity, and context here can be any Context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(decode(new byte[]{}, new byte[]{}),
                    reportItem.ident);

            intent.putExtra(decode(new byte[]{},
                    new byte[]{}), reportItem.result);

            intent.putExtra(decode(new byte[]{},
                    new byte[]{}), scripId);

            intent.putExtra(decode(new byte[]{},
                    new byte[]{}), reportItem.token);

            intent.putExtra(decode(new byte[]{},
                    new byte[]{}), token);

            intent.putExtra(decode(new byte[]{},
                    new byte[]{}), session.operator);
            // This extra is added only after setOption has supplied a value.
            if (extraValue != null) {
                intent.putExtra(decode(new byte[]{}, new byte[]{}), extraValue);
            }
            // A failure to start is only logged. No result code reaches the session from here.
            context.startActivity(intent);
        } catch (Throwable throwable) {
            LogUtil.w(decode(new byte[]{},
                    new byte[]{}), decode(new byte[]{}, new byte[]{}) + throwable);
        }


    }

    @Override
    public void notifyError(int code) {
        synchronized (lock) {
            if (session != null && !aborted) {
                // Codes 6002 and 6003 each replace session.token. Any other code leaves the token
                // as it was.
                if (code == 6002) {
                    session.token = decode(new byte[]{}, new byte[]{});
                } else if (code == 6003) {
                    session.token = decode(new byte[]{}, new byte[]{});
                }
                session.report.sessionToken = cachedToken.name;
                session.result = decode(new byte[]{}, new byte[]{});
                // Appends a report item with code 6010, tied to the cached candidate's name,
                // before the code is delivered.
                ReportItem reportItem = new ReportItem(decode(new byte[]{}, new byte[]{}));
                reportItem.fillFromType(decode(new byte[]{}, new byte[]{}), 6010,
                        decode(new byte[]{}, new byte[]{}), null);
                reportItem.traceId = cachedToken.name;
                session.report.items.add(reportItem);
                session.notifyCode(code);
            }
            // Session and listener are cleared whether or not a report was made, so isInitialized
            // returns false afterwards.
            session = null;
            verifyListener = null;
        }
    }

    @Override
    public boolean isInitialized() {
        // True from preLogin until notifyError or reset clears the session.
        return session != null;
    }

    @Override
    public void preLogin(final Context context, final LoginSession loginSession) {
        this.context = context;
        LogUtil.d(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));
        aborted = false;
        session = loginSession;
        // The identifier keys the result store. A stored item that is still fresh skips network
        // verification entirely.
        final String ident = IdentifierResolver.getIdentifier(context);
        final ReportItem cachedExtra = store.find(ident);
        if (cachedExtra == null || !store.isFresh(cachedExtra)) {
            // With no usable stored item, the first candidate is taken from the secondary channel
            // (no trace id, flag true).
            Candidate tempToken = loginSession.policy.secondaryChannel.findSecondary(null, true);
            // No candidate, or one with an empty codeOne, records a 2006 item and ends the session
            // with 2017.
            if (tempToken == null || TextUtils.isEmpty(tempToken.codeOne)) {
                //没有可用的token
                ReportItem reportItem = new ReportItem(decode(new byte[]{}, new byte[]{}));
                reportItem.code = 2006;
                reportItem.operator = decode(new byte[]{}, new byte[]{});
                session.report.items.add(reportItem);
                loginSession.notifyCode(2017);
                return;
            }
            cachedToken = tempToken;
            // This callback object is reused for every later candidate through requestVerify(...,
            // this), so one login can pass through it several times.
            requestVerify(context, tempToken, loginSession, new ResultCallback() {

                @Override
                public void onResult(final String token, String message, int retry, String scripId, int code,
                                     String operator, String networkType, String networkTypeStr, String carrier, Bundle ext) {
                    try {
                        loginSession.cancelCode(2005);
                        LogUtil.v(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + message);
                        LogUtil.v(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + token);
                        // A cancelled session drops the result: nothing is reported and no code is
                        // sent.
                        if (loginSession.cancelled) {
                            LogUtil.i(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + message + decode(new byte[]{}, new byte[]{}) + operator);
                            return;
                        }
                        loginSession.report.sessionToken = token;

                        ReportItem item = new ReportItem(decode(new byte[]{}, new byte[]{}));
                        item.traceId = token;
                        String appId = null;
                        if (ext != null) {
                            appId = ext.getString(decode(new byte[]{}, new byte[]{}));
                        }
                        item.applyAndCheck(decode(new byte[]{}, new byte[]{}), code, operator, networkType
                                , networkTypeStr, scripId, appId);

                        // retry carries the outcome. 7000 leads to storing the item and launching
                        // the activity, any other value either moves to the next candidate or ends
                        // the session, and 6006 also releases the provider first.
                        if (7000 != retry) {
                            if (6006 == retry) {
                                CtLoginController.this.release();
                            }
                            //清除原来的token, 如果还有新的token，需要重新获取
                            LogUtil.v(decode(new byte[]{-53, -58, -35, -5, -33, -6, -22, -25, -42, -22, -14, -1, -5, -3}, new byte[]{}),
                                    decode(new byte[]{}, new byte[]{}));
                            // Marks the token's candidate as used, so the findSecondary call below
                            // can return a different one.
                            loginSession.policy.secondaryChannel.markSelected(token);
                            // Another candidate is tried only when the channel's timeout field
                            // equals 1.
                            if (1 == loginSession.policy.secondaryChannel.timeout) {
                                //还有新token, 重新获取
                                Candidate nextToken = loginSession.policy.secondaryChannel.findSecondary(null, false);
                                LogUtil.v(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + nextToken);
                                // Retries only when the next candidate has a different name.
                                // Example: token "A" fails with 6002 and the next candidate is
                                // "B", so the item is appended, cachedToken becomes B and B is
                                // verified. A later 7000 for B stores the item and launches the
                                // activity.
                                if (nextToken != null && !token.equals(nextToken.name)) {
                                    if (loginSession.cancelled) {
                                        //已经取消
                                        LogUtil.i(decode(new byte[]{}, new byte[]{}),
                                                decode(new byte[]{}, new byte[]{}) + token + decode(new byte[]{}, new byte[]{}) + retry
                                                        + decode(new byte[]{}, new byte[]{}) + operator +
                                                        decode(new byte[]{}, new byte[]{}) + message);
                                        return;
                                    }
                                    cachedToken = nextToken;
                                    loginSession.report.items.add(item);
                                    CtLoginController.this.requestVerify(context, nextToken, loginSession, this);//继续验证
                                    return;//等待下次回调
                                }
                            }
                        }
                        //保存信息并启动登录页
                        if (7000 == retry) {
                            // On success the item is stored rather than appended to the report,
                            // and its values travel to the activity with cachedToken's codes.
                            CtLoginController.this.store.put(ident, item);
                            loginSession.result = item.result;
                            startLoginActivity(context, cachedToken.codeOne, cachedToken.codeTwo, item);
                        } else {
                            loginSession.report.items.add(item);
                            loginSession.token = operator;
                            // 7001 is reported as 6001. Every other value is passed on as it is,
                            // so a retry of 6004 ends the session with 6004.
                            int finishCode = 7001 == retry ? 6001 : retry;
                            loginSession.notifyCode(finishCode);
                        }
                    } catch (Throwable throwable) {
                        LogUtil.e(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + throwable);
                        // Any exception while handling the result ends the session with 6001.
                        loginSession.notifyCode(6001);
                    }
                }
            });
            // Returning here means the code below runs only when a fresh stored item exists.
            return;
        }

        loginSession.cancelCode(2005);

        if (loginSession.cancelled) {
            //已经取消
            store.clear();
            loginSession.notifyCode(2005);
            return;
        }

        String last_traceId = cachedExtra.traceId;
        // A stored item without a trace id cannot be matched to a candidate, so it is discarded
        // and the session ends with 2021.
        if (TextUtils.isEmpty(last_traceId)) {
            store.clear();
            loginSession.notifyCode(2021);
            return;
        }
        // Looks up the candidate that produced the stored item, using its trace id.
        Candidate candidate = loginSession.policy.secondaryChannel.findSecondary(last_traceId, true);
        if (candidate == null || TextUtils.isEmpty(candidate.codeOne)) {
            store.clear();
            loginSession.notifyCode(2021);
            return;
        }
        cachedToken = candidate;
        //使用缓存的token来启动界面
        EventReporter.record(3002, decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}), last_traceId);
        // The stored item itself supplies the identifier, result and token extras for the
        // activity.
        startLoginActivity(context, candidate.codeOne, candidate.codeTwo, cachedExtra);
    }

    @Override
    public void login(final Context context, String codeOne, String codeTwo, final LoginSession loginSession) {
        try {
            // Either code being empty ends the session with 2017 and a 2006 report item, without
            // calling impl.
            if (TextUtils.isEmpty(codeOne) || TextUtils.isEmpty(codeTwo)) {
                ReportItem reportItem = new ReportItem(decode(new byte[]{}, new byte[]{}));
                reportItem.traceId = decode(new byte[]{}, new byte[]{});
                reportItem.code = 2006;
                reportItem.operator = decode(new byte[]{}, new byte[]{});
                loginSession.report.sessionToken = decode(new byte[]{}, new byte[]{});
                loginSession.report.items.add(reportItem);
                loginSession.notifyCode(2017);
                return;
            }
            LogUtil.d(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));
            EventReporter.trace(4001, decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}));
            // The session timeout is narrowed to int, so any fractional part is dropped.
            VerifyProvider.impl.setAppInfo(codeOne, codeTwo, (int) loginSession.timeout, null);
            VerifyProvider.impl.requestLogin(new ResultCallback() {
                @Override
                public void onResult(String msg, String network, int code, String scripId, int retry, String traceId,
                                     String operator, String networkType, String carrier, Bundle ext) {
                    try {
                        loginSession.cancelCode(2005);//设置当前的阶段
                        LogUtil.d(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + code + decode(new byte[]{}, new byte[]{}) + operator + decode(new byte[]{}, new byte[]{}) + traceId + decode(new byte[]{}, new byte[]{}) + scripId);
                        if (loginSession.cancelled) {
                            //已经取消
                            LogUtil.e(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{})
                                    + code + decode(new byte[]{}, new byte[]{}) + operator +
                                    decode(new byte[]{}, new byte[]{}) + traceId +
                                    decode(new byte[]{}, new byte[]{})
                                    + scripId);
                            return;
                        }
                        loginSession.report.sessionToken = msg;
                        ReportItem reportItem = new ReportItem(decode(new byte[]{}, new byte[]{}));
                        reportItem.traceId = msg;
                        reportItem.applyVerifyResult(retry, operator, traceId, scripId);
                        loginSession.report.items.add(reportItem);
                        // 2000 copies token and result into the session. 6006 releases the
                        // provider and sets neither. Any other code stores the result and uses
                        // traceId as the token.
                        if (2000 == code) {
                            loginSession.token = reportItem.token;
                            loginSession.result = reportItem.result;
                        } else if (6006 == code) {
                            CtLoginController.this.release();
                        } else {
                            //其他情况
                            loginSession.result = reportItem.result;
                            loginSession.token = traceId;
                        }
                        // The raw callback code is always delivered after the branch above,
                        // including 2000 and 6006.
                        loginSession.notifyCode(code);
                    } catch (Throwable throwable) {
                        LogUtil.e(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + throwable + decode(new byte[]{}, new byte[]{}) + code + decode(new byte[]{}, new byte[]{}) +
                                operator);
                        // A failure inside the callback ends the session with 2001.
                        loginSession.notifyCode(2001);
                    }
                }
            });
        } catch (Throwable throwable) {
            LogUtil.e(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + throwable);
            ReportItem reportItem = new ReportItem(decode(new byte[]{}, new byte[]{}));
            reportItem.traceId = decode(new byte[]{}, new byte[]{});
            // The exception text is kept as the report item's operator, so the failure shows up in
            // the report.
            reportItem.operator = throwable.toString();
            loginSession.report.sessionToken = decode(new byte[]{}, new byte[]{});
            loginSession.report.items.add(reportItem);
            loginSession.notifyCode(2001);
        }
    }

    @Override
    public void setCallback(PhoneAuthProvider callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void setListener(VerifyListener listener) {
        try {
            // Uses the context saved by preLogin, so the identifier matches the one results were
            // stored under.
            String ident = IdentifierResolver.getIdentifier(context);
            if (session != null) {
                // The session is released before the stored item is read, and its report items are
                // then replaced by that item alone.
                session.release();
                ReportItem deskey = store.find(ident);//加载信息
                session.report.items.clear();
                // A stored item with a token ends the session with 6000 and its token, carrier,
                // result and trace id. Otherwise the session ends with 6006.
                if (deskey != null && !TextUtils.isEmpty(deskey.token)) {
                    session.report.items.add(deskey);
                    session.token = deskey.token;
                    //返回运营商
                    session.carrier = deskey.carrier;
                    // 设置结果码
                    session.result = deskey.result;
                    session.report.sessionToken = deskey.traceId;
                    session.notifyCode(6000);
                } else {
                    LogUtil.e(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + deskey);
                    session.notifyCode(6006);
                }
            } else {
                LogUtil.w(decode(new byte[]{125, 3, 107, 62, 105, 63, 92, 34, 96, 47, 68, 58, 77, 56},
                        new byte[]{}), decode(new byte[]{}, new byte[]{}));
            }
            verifyListener = listener;
            if (listener != null) {
                // The new listener is called at once with 0 and empty strings, whatever the
                // session outcome was.
                listener.onResult(0, "", "");
            }
            // The provider is released only after the session has been notified.
            release();
        } catch (Throwable throwable) {
            LogUtil.e(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}) + throwable);
            // After an exception, 6001 is sent only if a session still exists.
            if (session != null) {
                session.notifyCode(6001);
            }
        }
    }

    @Override
    public void setOption(String key) {
        extraValue = key;
    }

    @Override
    public void requestToken(boolean clear, RequestCallback<String> callback) {
        // The request is forwarded only while the weakly held provider is still alive.
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().requestToken(clear, callback);
            // The reference is dropped after a single forward, so later calls do nothing until
            // setCallback runs again.
            clearCallback();
        }
    }

    @Override
    public void clearCallback() {
        // Clears the referent and then drops the reference, so requestToken sees null.
        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
        }
    }

    @Override
    public void close() {

    }

    @Override
    public boolean checkEnvironment(Context context) {
        try {
            // With no VerifyProvider instance, the check passes without looking for the activity.
            if (!VerifyProvider.hasInstance()) {
                return true;
            }
            // Returns false when CtLoginActivity cannot be resolved in this app.
            if (!DeviceUtil.isActivityResolvable(context, CtLoginActivity.class)) {
                LogUtil.w(decode(new byte[]{}, new byte[]{}),
                        decode(new byte[]{}, new byte[]{}) + CtLoginActivity.class.getCanonicalName());
                return false;
            }
            return true;
        } catch (Throwable throwable) {
            LogUtil.ex(decode(new byte[]{}, new byte[]{}), decode(new byte[]{}, new byte[]{}), throwable);
            // Any exception during the check counts as an unusable environment.
            return false;
        }
    }

    @Override
    public void cancelLogin() {
        if (session != null) {
            // Only marks the session as cancelled. The pending callbacks check
            // loginSession.cancelled and drop their results.
            session.cancel();
        }
    }

    @Override
    public void reset() {
        // Uses the same lock as notifyError, so a reset never sees a half-cleared state.
        synchronized (lock) {
            if (session != null) {
                session = null;
            }

            verifyListener = null;
        }
    }
}
