/*
 * Runs phone-number verification requests through a process-wide singleton. requestVerify checks
 * readiness and SIM state, rejects overlapping requests, arms a timeout code and runs VerifyTask
 * on a background executor with a bounded wait. VerifyTask calls checkAndVerify, which checks
 * policy and network type and hands the session to one of three providers picked by string match
 * in dispatchVerify. Results arrive as Messages at MessageHandler on a dedicated HandlerThread. It
 * sets the session message, may retry once with a fresh report session, and forwards a final code
 * to mainHandler as message 11. The verifying flag is shared state: it is set before dispatch and
 * cleared by the wrapped listener or by the outer catch.
 */
package cn.jiguang.verifysdk.login.manager;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.listener.ResultListener2;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.LoginSession;
import cn.jiguang.verifysdk.auth.PolicyConfig;
import cn.jiguang.verifysdk.auth.ReportSession;
import cn.jiguang.verifysdk.auth.VerifyPrefs;
import cn.jiguang.verifysdk.core.AuthProvider;
import cn.jiguang.verifysdk.core.BaseVerifier;
import cn.jiguang.verifysdk.core.EventDispatcher;
import cn.jiguang.verifysdk.core.LoginPageManager;
import cn.jiguang.verifysdk.core.OrientationMonitor;
import cn.jiguang.verifysdk.core.ProviderRegistry;
import cn.jiguang.verifysdk.core.UiConfigHolder;
import cn.jiguang.verifysdk.core.VerifyProvider;
import cn.jiguang.verifysdk.core.VerifyProvider2;
import cn.jiguang.verifysdk.login.LoginController;
import cn.jiguang.verifysdk.core.carrier.CarrierConfig;
import cn.jiguang.verifysdk.impl.AbstractVerifier;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.DeviceUtil;
import cn.jiguang.verifysdk.util.HashUtils;
import cn.jiguang.verifysdk.util.LogUtil;
import cn.jiguang.verifysdk.util.NetworkTypeHelper;
import cn.jiguang.verifysdk.util.ReflectAesEncryptor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

/**
 * Provides the concrete steps (precondition checks, environment checks, dispatch, result handling)
 * behind the AbstractVerifier entry points.
 */
public class VerifyManager extends AbstractVerifier {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    public static volatile VerifyManager instance;
    /**
     * Handler 工作线程
     */
    public Handler handler;
    /**
     * 记录是否已注册生命周期回调
     */
    public static boolean needRegisterCallbacks = true;

    /**
     * Single-request guard. requestVerify reports 2008 while it is true, so only one verification
     * runs at a time.
     */
    public boolean verifying = false;

    /**
     * Holds the portrait and landscape UI configs set through setUIConfig/setUIConfigs and read
     * back by orientation in getUIConfig.
     */
    public UiConfigHolder uiConfig = new UiConfigHolder();

    public VerifyManager() {
        // This is a static flag, so every construction turns it off process-wide, not just for
        // this instance.
        CarrierConfig.enabled = false;
    }

    /**
     * 保证单例
     */
    public static VerifyManager getInstance() {
        // The first check skips locking once the instance exists. The second, inside the lock,
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void setTimeout(long timeout){
        // The timeout is not stored here. It goes only to the UI config holder's clearExpired.
        this.uiConfig.clearExpired(timeout);
    }

    private Handler obtainHandler() {
        // Rebuilds the handler when it is missing or when its thread has died. A handler bound to
        // a dead looper would silently drop result messages.
        if (handler == null || handlerThread == null || !handlerThread.isAlive()) {
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new android.os.HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
                handlerThread.start();
            }
            Looper looper = handlerThread.getLooper();
            // getLooper can return null if the thread has stopped. Falling back to the main looper
            // keeps result handling working, but on the UI thread.
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            handler = new MessageHandler(looper);
        }
        return handler;
    }

    @Override
    public void requestVerify(final Context context, int timeout, final ResultListener2 listener) {
        try {
            // The normalized value is used both as the delay of the 2005 timeout code and as the
            // maximum wait on the FutureTask, so the two expire together.
            final int timeoutInt = normalizeTimeout(timeout);

            LoginSession.VerifyOptions options = LoginSession.VerifyOptions.BASIC;

            final LoginSession request = new LoginSession(
                    context,
                    obtainHandler(),
                    options,
                    System.currentTimeMillis()/1000,
                    timeoutInt
            );

            // 启动统计报告
            request.report = new ReportSession(request.requestType, request.operatorType, request.requestId, request.timeout);
            request.report.markStart();

            // When checkReady returns false, it has already handled the error callback itself.
            // Returning here avoids a second callback.
            if(!checkReady(context, listener, request.report)) {
                return;
            }

            Message msg = new Message();
            // checkSimState returns an error code and writes a raw SIM status into msg.what. That
            // status is kept on the session and appended to the error text.
            int code = checkSimState(context, false, msg);
            request.simState = msg.what;

            if (code != 0) {
                int stepIndex = code;
                // The eight detailed SIM codes 201601 to 201608 collapse into one step index,
                // 2016, for both the report and the listener. For example, 201603 is reported as
                // 2016, while the original code still appears in extra.
                if (code == 201601 || code == 201602 || code == 201603 ||
                        code == 201604 || code == 201605 ||
                        code == 201606 || code == 201607 || code == 201608) {
                    stepIndex = 2016;
                }
                String extra = StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg.what;

                // 上报统计
                ReportSession reportSession = request.report;
                // The report is sent only when a context exists to send it with. The listener is
                // still told either way.
                if (context != null && reportSession != null) {
                    reportSession.stepIndex = stepIndex;
                    reportSession.extraInfo = extra;
                    reportSession.markEnd();
                    reportSession.reportIfEnabled(context);
                }

                if (listener != null) {
                    listener.onError(stepIndex, extra);
                }
                return;
            }

            // A second call while a request is in flight fails with 2008 and does not touch the
            // running request's state.
            if (verifying) {
                request.report.stepIndex = 2008;
                request.report.extraInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
                listener.onError(request.report.stepIndex, request.report.extraInfo);
                request.report.reportIfEnabled(context);
                return;
            }

            // Set before the async work starts. From here on, only the wrapped listener's onResult
            // or the outer catch clears it.
            verifying = true;

            pendingTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            // Wraps the caller's listener so that any result also releases the verifying guard.
            // Errors reported via onError elsewhere do not pass through this wrapper.
            request.setListener(new VerifyListener() {
                @Override
                public void onResult(int code, String msg, String opr) {
                    verifying = false;
                    listener.onResult(code, msg, opr);
                }
            });
            // Schedules code 2005 to fire after timeoutInt milliseconds. A real result removes it
            // in MessageHandler before it can fire.
            request.sendCodeDelayed(2005, timeoutInt);

            // The outer executor only waits. The real work runs on taskExecutor, so this wait can
            // be bounded by timeoutInt.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final FutureTask<Boolean> futureTask = new FutureTask(new VerifyTask(request));
                    try {
                        taskExecutor.execute(futureTask);
                        // Blocks for at most timeoutInt milliseconds. The return value is ignored,
                        // because results come back through the session's Handler, not through the
                        // future.
                        futureTask.get(timeoutInt, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException timeoutException) {
                        // On a timeout the task is interrupted and nothing more is done here. The
                        // delayed 2005 code queued earlier is what reports the timeout.
                        futureTask.cancel(true);

                    } catch (Throwable t) {
                        // Any other failure of the task, including an exception thrown by
                        // checkAndVerify, is turned into code 2001. That code enters
                        // MessageHandler's retry path.
                        request.notifyCode(2001);
                    }
                }
            });


        } catch (Throwable e) {
            // Clears the guard, since no wrapped-listener callback will follow a failure during
            // setup.
            verifying = false;
            LogUtil.w(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            listener.onError(2012, e.toString());
        }
    }

    @Override
    public void setAuthPageListener(AuthPageEventListener listener) {
        EventDispatcher.setListener(listener);
    }

    public void setUIConfig(JVerifyUIConfig config) {
        this.uiConfig.setConfigs(config, null);
    }

    public void setUIConfigs(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        this.uiConfig.setConfigs(portrait, landscape);
    }

    @Override
    public void prefetchPhoneNumber(boolean checkSimCard, final RequestCallback<String> callback) {
        // Does nothing before initialization. The callback is never invoked in that case.
        if (!initialized.get()) {
            return;
        }

        String[] providers = new String[]{
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})};

        // Asks each named provider in turn. A name with no provider is skipped. With several
        // providers the same callback may be invoked more than once.
        for (int i = 0; i < providers.length; i++) {
            String providerName = providers[i];
            final AuthProvider provider = ProviderRegistry.createProvider(this.appContext, providerName);
            if (provider != null) {
                provider.prefetch(checkSimCard, callback);
            }
        }
    }

    /**
     * Adapts checkAndVerify to Callable so it can run inside the FutureTask in requestVerify.
     * Results go through the session, and call always returns true.
     */
    public class VerifyTask implements Callable{
        public LoginSession request;

        public VerifyTask(LoginSession request){
            this.request = request;
        }
        public Boolean call() {
            checkAndVerify(true, this.request);
            return true;
        }
    }



    @Override
    public boolean checkPreconditions(ResultListener2 listener, ReportSession reportSession) {
        // The error code is 2002 whichever check fails. Only the message text and the recorded
        // event code (2004, 2005 or 2006) tell the three failures apart.
        boolean checkCode = true;
        String errorExt = "";
        int errorCode = 2002;

        // The checks run in order and stop at the first failure, so at most one event is recorded
        // per call.
        if(!VerifyProvider.isSupported(this.appContext)) {
            checkCode = false;
            errorExt = StringDecoder.decode(new byte[]{}, new byte[]{});
            EventReporter.record(2004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if(!VerifyProvider2.checkAvailable(this.appContext)) {
            checkCode = false;
            errorExt = StringDecoder.decode(new byte[]{}, new byte[]{});
            EventReporter.record(2005, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if(!BaseVerifier.isSupported(this.appContext)) {
            checkCode = false;
            errorExt = StringDecoder.decode(new byte[]{}, new byte[]{});
            EventReporter.record(2006, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // On failure, the report is closed and sent before the listener is told. Unlike
        // requestVerify, this path uses appContext, not a caller context.
        if(!checkCode) {
            // 上报统计
            if(this.appContext != null && reportSession != null) {
                reportSession.stepIndex = errorCode;
                reportSession.extraInfo = errorExt;
                reportSession.markEnd();
                reportSession.reportIfEnabled(this.appContext);
            }

            listener.onError(errorCode, errorExt);
        }

        return checkCode;
    }

    @Override
    public boolean checkEnvironment(LoginSession session) {
        // 执行权限检查
        if(!cn.jiguang.verifysdk.auth.VerifyManager.getInstance().verify(true, StringDecoder.decode(new byte[]{}, new byte[]{}), session)) {
            return false;
        } else if(!session.policy.hasChannels(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            session.message = StringDecoder.decode(new byte[]{}, new byte[]{});
            session.notifyCode(4033);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean notifyResult(boolean checkCode, LoginSession session) {
        // The login controller starts only when the check passed. The flag is returned unchanged,
        // so callers can chain on it.
        if(checkCode) {
            LoginController.getInstance().start3(this.appContext, session);
        }

        return checkCode;
    }

    public JVerifyUIConfig getUIConfig(int orientation) {
        return this.uiConfig.getConfig(orientation);
    }

    @Override
    public void registerCallbacks(Context context) {
        try {
            // Runs only while the static flag is set, only on API 14 or later, and only with an
            // Application context. With an Activity context nothing is registered and the flag
            // stays set.
            if(needRegisterCallbacks && Build.VERSION.SDK_INT >= 14
                    && context instanceof Application) {
                String sdkInfo = DeviceUtil.getSdkInfo();
                String packageName = context.getPackageName();
                int orientation = context.getResources().getConfiguration().orientation;

                // 初始化生命周期回调、方向监听器
                LoginPageManager callbacks = new LoginPageManager(orientation);
                OrientationMonitor monitor = new OrientationMonitor(orientation);
                // The orientation monitor forwards configuration changes to the lifecycle
                // callbacks, and both start from the orientation current at registration.
                monitor.addListener(callbacks);
                ((Application)context).registerActivityLifecycleCallbacks(callbacks);
                context.registerComponentCallbacks(monitor);
                // Cleared only after both registrations succeed. Later calls then cannot register
                // duplicate callbacks.
                needRegisterCallbacks = false;
                LogUtil.d(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + sdkInfo);
            }
        } catch (Throwable t) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + t);
            // Re-arms the flag after a failure so that a later call can try registration again.
            needRegisterCallbacks = true;
        }
    }

    @Override
    public void setPageEventEnabled(boolean enabled)
    {
        // Despite the setter name, this forwards the flag to EventDispatcher.clearListener.
        EventDispatcher.clearListener(enabled);
    }


    @Override
    public boolean isInForeground() {
        // Reads the page-active flag that LoginPageManager's lifecycle callbacks maintain.
        return LoginPageManager.pageActive.get();
    }

    /**
     * forceRetry is true on the first attempt (from VerifyTask) and false on the single retry from
     * MessageHandler.
     */
    private void checkAndVerify(boolean forceRetry, LoginSession session) {
        // When the shared verifier rejects the session, it is left to that verifier to report the
        // outcome, since nothing is notified here.
        if(!cn.jiguang.verifysdk.auth.VerifyManager.getInstance().verify(forceRetry, StringDecoder.decode(new byte[]{}, new byte[]{}), session)) {
            return;
        } else if(!session.policy.hasChannels(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            session.message = StringDecoder.decode(new byte[]{}, new byte[]{});
            session.notifyCode(4031);
            return;
        } else {
            // The returned network type is used directly as the channel key for dispatchVerify.
            String simOperator = NetworkTypeHelper.getNetworkType(session.context);
            LogUtil.d(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + simOperator);
            dispatchVerify(session.policy, simOperator, session);
        }

    }

    private void dispatchVerify(PolicyConfig policy, String chosenChannel, LoginSession session) {
        // Each branch compares a fixed channel name with the detected type. A provider that cannot
        // be obtained yields 2018, with the channel name appended to the message.
        if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(chosenChannel)) {
            VerifyProvider provider = VerifyProvider.getInstance(this.appContext);
            if(provider == null) {
                LogUtil.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                session.message = StringDecoder.decode(new byte[]{}, new byte[]{}) + chosenChannel;
                session.notifyCode(2018);
            } else {
                // Each provider takes different fields of the policy's primary channel: third and
                // fourth names here, first and second names for BaseVerifier, and a secondary pick
                // for VerifyProvider2.
                provider.login(session.context, policy.primaryChannel.thirdName, policy.primaryChannel.fourthName, session);
            }
        } else if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(chosenChannel)) {
            BaseVerifier verifier = BaseVerifier.getInstance(this.appContext);
            if(verifier == null) {
                LogUtil.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                session.message = StringDecoder.decode(new byte[]{}, new byte[]{}) + chosenChannel;
                session.notifyCode(2018);
            } else {
                verifier.login(policy.primaryChannel.firstName, policy.primaryChannel.secondName, session);
            }
        } else if(StringDecoder.decode(new byte[]{}, new byte[]{}).equals(chosenChannel)) {
            VerifyProvider2 manager = VerifyProvider2.getInstance(this.appContext);
            if(manager == null) {
                LogUtil.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                session.message = StringDecoder.decode(new byte[]{}, new byte[]{}) + chosenChannel;
                session.notifyCode(2018);
            } else {
                manager.prepareLogin(policy.primaryChannel.pickSecondary(true), session);
            }
        } else {
            // An unknown or empty network type matches no branch and is reported as 2001. That
            // code is eligible for the one-time retry.
            session.notifyCode(2001);
            return;
        }
    }

    /*
     * 处理取号流程中的结果消息，并转发到主 Handler
     */
    public class MessageHandler extends Handler {

        /**
         * Bound to the worker looper chosen in obtainHandler, so every result for a session is
         * handled in order on one thread.
         */
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.d(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + msg.what);
            // Every message is expected to carry its LoginSession as obj, including the delayed
            // 2005 timeout.
            final LoginSession request = (LoginSession) msg.obj;
            // Results for a session already marked expired are dropped without any callback.
            if (request.expired) {
                LogUtil.d(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + msg.what);
                return;
            }

            boolean isError = false;
            boolean retry = true;
            // The incoming code is the default step index. The cases below override it for the
            // empty-payload, restricted and retry paths.
            request.report.stepIndex = msg.what;
            switch (msg.what) {
                // 2000 is the success code. The session's message is replaced by an encrypted JSON
                // payload built from the JCore identity, the channel, elapsed time and the stored
                // token.
                case 2000:
                    VerifyPrefs.getInstance().setFlagEnabled(VerifyManager.this.appContext, true);
                    String errsMsg = "";

                    String appKey = JCoreInterface.getAppKey();
                    long uid = JCoreInterface.getUid();
                    if (!TextUtils.isEmpty(appKey)) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uid);
                            json.put(StringDecoder.decode(new byte[]{66, 37, 70, 51, 93, 47, 90}, new byte[]{}), 6);
                            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.channelType);
                            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.message);
                            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.report.elapsedMs);
                            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    VerifyPrefs.getInstance().getStoredToken(VerifyManager.this.appContext));

                            LogUtil.d(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));

                            // The digest of the app key is cut to characters 8 to 23, 16
                            // characters in all, which serve as the encryption key.
                            String encryptKey = HashUtils.digestString(appKey).substring(8, 24);
                            errsMsg = ReflectAesEncryptor.encrypt(json.toString(), encryptKey);
                        } catch (Throwable t) {
                            LogUtil.d(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
                        }
                    } else {
                        LogUtil.d(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{}) + appKey
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + uid);
                    }

                    // If the app key is empty or encryption threw, the payload stays empty, and an
                    // apparent success is reported as 2014.
                    if (TextUtils.isEmpty(errsMsg)) {
                        isError = true;
                        request.report.stepIndex = 2014;
                        request.report.extraInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        request.message = errsMsg;
                    }
                    break;

                case 2001:
                    // On a restricted device, a failed attempt is not retried, and the final code
                    // becomes 2010 because retry is false.
                    if (DeviceUtil.isRestricted(request.context)) {
                        retry = false;
                        request.report.stepIndex = 2010;
                        request.message = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    }

                    request.message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    // The retry happens at most once per session. It needs both the session's
                    // retried flag and the report's own verdict.
                    if (!request.retried && request.report.shouldRetry()) {
                        // 尚未重试时，换新的统计会话重新取号
                        request.report.stepIndex = 2006;
                        request.message = StringDecoder.decode(new byte[]{}, new byte[]{});
                        request.markRetry();
                        request.report = new ReportSession(request.requestType, request.operatorType, request.requestId, request.timeout);
                        // Retries with forceRetry false and returns without removing the 2005
                        // timeout or calling finish. The retried attempt will post its own result
                        // to this handler.
                        checkAndVerify(false, request);
                        return;
                    }

                    break;

                case 2005:
                    request.message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;

                case 2006:
                    request.message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;

                // 2017 also starts a fresh token request in the background, using a null callback.
                case 2017:
                    request.message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    VerifyManager.this.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            cn.jiguang.verifysdk.auth.VerifyManager.getInstance().requestToken(VerifyManager.this.appContext, null);
                        }
                    });
                    break;
                case 6006:
                    request.message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
            }

            // Drops any still-queued 2005 timeout whose object is this session, so it is not
            // handled after this result.
            removeMessages(2005, request);
            request.finish();
            Message callbackMsg = VerifyManager.getInstance().mainHandler.obtainMessage();
            callbackMsg.what = 11;
            callbackMsg.obj = request;
            // The final code is chosen as follows: 2014 if the payload was empty, the incoming
            // code if retry stayed true, and 2010 otherwise. For example, a 2001 on a restricted
            // device becomes 2010, while a normal 2001 stays 2001.
            int code = 2010;
            if (isError) {
                code = 2014;
            } else if (retry) {
                code = msg.what;
            }
            callbackMsg.arg1 = code;
            VerifyManager.getInstance().mainHandler.sendMessage(callbackMsg);
        }
    }

}
