package cn.jiguang.verifysdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import cn.jiguang.verifysdk.api.VerifyListener;

/**
 * One login or pre-login request: its context, the handler its result codes go to, the policy it
 * runs under, its report, and the values the carrier flows fill in (token, operator, message).
 */
public class LoginSession {
    /** Which report a request writes. */
    public enum VerifyOptions {
        STATUS, BASIC, LEVELED
    }

    /** How the token is used: shown on the login page, or handed back directly. */
    public enum LoginType {
        AUTH_PAGE, DIRECT
    }

    public final Context context;
    public final Handler handler;
    public final VerifyOptions requestType;
    public final int operatorType;
    public final long requestId;
    public final long timeout;
    public final int timeoutMs;

    public ReportSession report;
    public PolicyConfig policy;
    public VerifyManager.Listener2 callback;
    public VerifyListener listener;
    public LoginType loginType = LoginType.AUTH_PAGE;

    public String message = "";
    public String token;
    public String result;
    public String resultCode;
    public String operator;
    public String ident;
    public String codeOne;
    public String carrier;
    public String appKey;
    public String authId;
    public String code;
    public String pendingChannel;
    public String launchLabel;
    public String launchSource;
    public String launchExtra;
    public int channelType;
    public int simState;
    public int preCheckCode;
    public int lastCode;
    public int msgWhat;
    public int messageWhat;

    public volatile boolean cancelled;
    public volatile boolean expired;
    public boolean retried;
    public boolean fetched;
    public boolean autoFinish = true;
    public boolean debug;
    public long startTime;

    public LoginSession(Context context, Handler handler, VerifyOptions requestType, long requestId, int timeout) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
        this.requestType = requestType;
        this.operatorType = requestType == null ? 0 : requestType.ordinal();
        this.requestId = requestId;
        this.timeout = timeout;
        this.timeoutMs = timeout;
        this.policy = new PolicyConfig();
    }

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    /** Hands a result code of this request to its handler (once the request has ended, nothing is sent). */
    public void notifyCode(int code) {
        lastCode = code;
        if (expired || handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(code, this);
        handler.sendMessage(msg);
    }

    /** Withdraws a code sent with a delay (the timeout) that has not arrived yet. */
    public void cancelCode(int code) {
        if (handler != null) {
            handler.removeMessages(code, this);
        }
    }

    /** Sends a code (the timeout) after a delay unless the request ends first. */
    public void sendCodeDelayed(int code, long delayMs) {
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(code, this), delayMs);
        }
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        if (report != null) {
            report.markStart();
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public void markRetry() {
        retried = true;
    }

    /** Ends the request: later codes are dropped. */
    public void finish() {
        expired = true;
        if (report != null) {
            report.markEnd();
        }
    }

    public void release() {
        cancelled = true;
    }
}
