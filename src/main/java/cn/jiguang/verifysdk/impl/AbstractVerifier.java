package cn.jiguang.verifysdk.impl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.LoginSession;
import cn.jiguang.verifysdk.auth.ReportSession;
import cn.jiguang.verifysdk.core.BaseVerifier;
import cn.jiguang.verifysdk.core.LoginPageManager;
import cn.jiguang.verifysdk.core.VerifyProvider;
import cn.jiguang.verifysdk.core.VerifyProvider2;
import cn.jiguang.verifysdk.listener.ResultListener2;
import cn.jiguang.verifysdk.util.DeviceUtil;
import cn.jiguang.verifysdk.util.LogUtil;

/**
 * The verification SDK's engine: init (app key and login page checks), the environment check
 * (SIM, airplane mode, mobile data), pre-login and login requests, and the delivery of their
 * results on the main thread. The concrete engine registers itself with {@link #register}.
 */
public abstract class AbstractVerifier {
    public static final int CODE_INIT_SUCCESS = 8000;
    public static final int CODE_INIT_NO_APPKEY = 8004;
    public static final int CODE_INIT_NO_COMPONENT = 8005;
    public static final int CODE_NOT_INIT = 2002;
    public static final int CODE_PRE_LOGIN_SUCCESS = 7000;
    public static final int CODE_PRE_LOGIN_FAILED = 7001;
    public static final int CODE_TIMEOUT = 2005;
    public static final int CODE_NO_SIM = 201601;
    public static final int CODE_AIRPLANE_MODE = 201602;
    public static final int CODE_NO_MOBILE_DATA = 201603;
    public static final int MSG_RESULT = 11;

    private static volatile AbstractVerifier instance;

    public Context appContext;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final AtomicBoolean enabled = new AtomicBoolean(true);
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public HandlerThread handlerThread;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ExecutorService taskExecutor = Executors.newCachedThreadPool();
    public String pendingTag;
    public String customInfo;
    public String customLevelOne;
    public String customLevelTwo;
    public boolean privacyCheck;
    public long createTime;

    /** Delivers the result of a request (what 11, obj the session, arg1 the code) to its listener. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RESULT && msg.obj instanceof LoginSession) {
                LoginSession session = (LoginSession) msg.obj;
                if (session.listener != null) {
                    session.listener.onResult(msg.arg1, session.message, session.operator);
                }
            }
        }
    };

    public static AbstractVerifier getInstance() {
        return instance;
    }

    public static void register(AbstractVerifier verifier) {
        instance = verifier;
    }

    public static void register(VerifyProvider2.Factory factory) {
        VerifyProvider2.setFactory(factory);
    }

    public static void register(VerifyProvider.VerifierFactory factory) {
        VerifyProvider.setFactory(factory);
    }

    public static void register(BaseVerifier.Factory factory) {
        BaseVerifier.setFactory(factory);
    }

    public static void register(cn.jiguang.verifysdk.auth.VerifyManager.Factory factory) {
        cn.jiguang.verifysdk.auth.VerifyManager.setFactory(factory);
    }

    public static void setDebugMode(boolean enabled) {
        LogUtil.setDebugMode(enabled);
    }

    /** Runs a background task (such as a policy refresh) on the SDK's executor. */
    public void register(FutureTask<Boolean> task) {
        if (task != null) {
            executor.execute(task);
        }
    }

    public void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Checks the app key and the SDK's login page, then registers the page callbacks.
     * Answers 8000 when done, 8004 without a valid app key, 8005 when the page is not declared.
     */
    public void init(Context context, final RequestCallback<String> callback) {
        if (context == null) {
            deliver(callback, CODE_INIT_NO_APPKEY, "context is null");
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        JCoreInterface.init(appContext);
        if (TextUtils.isEmpty(JCoreInterface.getAppKey())) {
            initialized.set(false);
            deliver(callback, CODE_INIT_NO_APPKEY, "appKey is invalid");
            return;
        }
        if (!DeviceUtil.isActivityResolvable(appContext, CtLoginActivity.class)) {
            initialized.set(false);
            deliver(callback, CODE_INIT_NO_COMPONENT, "login activity is not declared");
            return;
        }
        registerCallbacks(appContext);
        initialized.set(true);
        deliver(callback, CODE_INIT_SUCCESS, "init success");
    }

    public boolean isInitSuccess() {
        return initialized.get();
    }

    private void deliver(final RequestCallback<String> callback, final int code, final String content) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, content);
            }
        });
    }

    /** Timeouts below 3 s or above 30 s (or none) are brought into that range. */
    public int normalizeTimeout(int timeout) {
        if (timeout <= 0) {
            return 10000;
        }
        return Math.max(3000, Math.min(timeout, 30000));
    }

    /**
     * The environment a carrier login needs: a SIM, no airplane mode, mobile data on.
     * Returns 0 when it is there, else the reason; msg.what carries the step that failed.
     */
    public int checkSimState(Context context, boolean strict, Message msg) {
        if (context == null) {
            msg.what = 0;
            return CODE_NOT_INIT;
        }
        if (!DeviceUtil.hasSimCard(context)) {
            msg.what = 1;
            return CODE_NO_SIM;
        }
        if (DeviceUtil.isAirplaneModeEnabled(context)) {
            msg.what = 2;
            return CODE_AIRPLANE_MODE;
        }
        if (!DeviceUtil.isDataConnectionActive(context, strict)) {
            msg.what = 3;
            return CODE_NO_MOBILE_DATA;
        }
        msg.what = 4;
        return 0;
    }

    /** The SDK must be initialised and supported on this device before a request is made. */
    public boolean checkReady(Context context, ResultListener2 listener, ReportSession report) {
        if (!initialized.get() || appContext == null) {
            if (report != null) {
                report.stepIndex = CODE_NOT_INIT;
                report.markEnd();
            }
            listener.onError(CODE_NOT_INIT, "init not success");
            return false;
        }
        return checkPreconditions(listener, report);
    }

    /** Pre-login: checks the environment, then pre-fetches the masked number from the carriers. */
    public void preLogin(Context context, int timeout, final ResultListener2 listener) {
        final int timeoutMs = normalizeTimeout(timeout);
        ReportSession report = new ReportSession(LoginSession.VerifyOptions.BASIC, 0,
                System.currentTimeMillis() / 1000, timeoutMs);
        report.markStart();
        if (!checkReady(context, listener, report)) {
            return;
        }
        Message msg = new Message();
        int code = checkSimState(context, false, msg);
        if (code != 0) {
            int reported = code / 100 == 2016 ? 2016 : code;
            report.stepIndex = reported;
            report.markEnd();
            listener.onError(reported, "network type not supported, step " + msg.what);
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onError(CODE_TIMEOUT, "pre-login timed out");
            }
        }, timeoutMs);
        prefetchPhoneNumber(false, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                listener.onResult(code == CODE_PRE_LOGIN_SUCCESS ? code : CODE_PRE_LOGIN_FAILED, content, "");
            }
        });
    }

    public void verify(Context context, int timeout, ResultListener2 listener) {
        requestVerify(context, timeout, listener);
    }

    public void verifyWithSettings(Context context, LoginSettings settings, ResultListener2 listener) {
        setAuthPageListener(settings.getAuthPageEventListener());
        requestVerify(context, settings.getTimeout(), listener);
    }

    public void requestToken(Context context, int timeout, final RequestCallback<String> callback) {
        requestVerify(context, timeout, new ResultListener2(new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                if (callback != null) {
                    callback.onResult(code, content);
                }
            }
        }, ResultListener2.Kind.VERIFY));
    }

    public void requestToken(Context context, RequestCallback<String> callback) {
        requestToken(context, 10000, callback);
    }

    public void preCheck(boolean checkSimCard, RequestCallback<String> callback) {
        prefetchPhoneNumber(checkSimCard, callback);
    }

    /** Whether this device could do a carrier login now. */
    public boolean isSupported() {
        return appContext != null && checkSimState(appContext, true, new Message()) == 0;
    }

    public void dismissLoginPage() {
        LoginPageManager.dismissCurrent(true, null);
    }

    public void setLoggable(boolean loggable) {
        LogUtil.setDebugMode(loggable);
    }

    public void setPrivacyCheck(boolean check) {
        privacyCheck = check;
    }

    public void setCustomInfo(String info) {
        customInfo = info;
    }

    public void setCustomInfo(String info, String levelOne, String levelTwo) {
        customInfo = info;
        customLevelOne = levelOne;
        customLevelTwo = levelTwo;
    }

    public void setCreateTime(long time) {
        createTime = time;
    }

    public abstract void setTimeout(long timeout);

    public abstract void requestVerify(Context context, int timeout, ResultListener2 listener);

    public abstract void setAuthPageListener(AuthPageEventListener listener);

    public abstract void prefetchPhoneNumber(boolean checkSimCard, RequestCallback<String> callback);

    public abstract boolean checkPreconditions(ResultListener2 listener, ReportSession reportSession);

    public abstract boolean checkEnvironment(LoginSession session);

    public abstract boolean notifyResult(boolean checkCode, LoginSession session);

    public abstract void registerCallbacks(Context context);

    public abstract void setPageEventEnabled(boolean enabled);

    public abstract boolean isInForeground();
}
