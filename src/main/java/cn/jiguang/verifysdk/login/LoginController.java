/*
 * Launches CtLoginActivity after a one-second delay and relays its token result back to a weakly
 * held callback. One shared instance is built lazily through the nested holder. It keeps the
 * application context and login session that start3 stores, and launchLoginActivity reads both on
 * a worker thread, so start3 must run first. setCallback and deliverResult form a one-shot
 * hand-off: the first delivered result clears the callback. release drops both the session and the
 * callback.
 */
package cn.jiguang.verifysdk.login;

import android.content.Context;
import android.content.Intent;

import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.PhoneAuthProvider;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.auth.LoginSession;
import cn.jiguang.verifysdk.core.AuthProvider;
import cn.jiguang.verifysdk.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import app.util.codec.ByteStringDecoder;

public class LoginController implements AuthProvider {

    public WeakReference<PhoneAuthProvider> callbackRef;
    public LoginSession config;
    public Context context;

    /**
     * The JVM initializes this holder on first access, so INSTANCE is built lazily and exactly
     * once without explicit locking.
     */
    public static final class Holder {
        public static final LoginController INSTANCE = new LoginController();

        public static LoginController get() {
            return INSTANCE;
        }
    }

    private LoginController() {
    }

    public static LoginController getInstance() {
        return Holder.get();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCodeChanged(int code) {
    }

    public static void launchAfterDelay(LoginController controller) {
        controller.launchLoginActivity();
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton never holds an
     * Activity. It then starts a named thread that waits one second before launching. If the sleep
     * is interrupted, the trace is printed and the launch still goes ahead.
     */
    public void start3(Context context, LoginSession session) {
        this.context = context.getApplicationContext();
        this.config = session;
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                launchAfterDelay(LoginController.this);
            }
        }, ByteStringDecoder.decode(new byte[0], new byte[0]));
        t.start();
    }

    /**
     * Runs on the worker thread started by start3 and reads the context and config set there. Any
     * failure, including a null config, is caught and logged instead of escaping the thread.
     */
    private void launchLoginActivity() {
        try {
            config.launchLabel = ByteStringDecoder.decode(new byte[0], new byte[0]);
            config.launchSource = ByteStringDecoder.decode(new byte[0], new byte[0]);
            Intent intent = new Intent();
            intent.setClass(context, CtLoginActivity.class);
            // The stored context is the application context, not an Activity, and starting an
            // activity from such a context requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(ByteStringDecoder.decode(new byte[0], new byte[0]),
                    ByteStringDecoder.decode(new byte[0], new byte[0]));
            intent.putExtra(ByteStringDecoder.decode(new byte[0], new byte[0]),
                    ByteStringDecoder.decode(new byte[0], new byte[0]));
            intent.putExtra(ByteStringDecoder.decode(new byte[0], new byte[0]),
                    ByteStringDecoder.decode(new byte[0], new byte[0]));
            intent.putExtra(ByteStringDecoder.decode(new byte[0], new byte[0]),
                    ByteStringDecoder.decode(new byte[0], new byte[0]));
            // The last extra carries the session's launchExtra, so the activity receives data
            // supplied with the session passed to start3.
            intent.putExtra(ByteStringDecoder.decode(new byte[0], new byte[0]),
                    config.launchExtra);
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtil.errorChecked(ByteStringDecoder.decode(new byte[0], new byte[0]), ByteStringDecoder.decode(new byte[0], new byte[0]) + e);
        }
    }

    @Override
    public void setCallback(PhoneAuthProvider callback) {
        // Held weakly so the process-lifetime controller does not keep the caller reachable; once
        // the callback is collected, deliverResult does nothing.
        this.callbackRef = new WeakReference<>(callback);
    }

    /**
     * Reports code 6001 to the session, then answers the listener with code 0 and empty strings.
     * config must already have been set by start3.
     */
    public void reportError(VerifyListener callback) {
        config.notifyCode(6001);
        if (callback != null) {
            callback.onResult(0, "", "");
        }
    }

    @Override
    public void deliverResult(boolean success, RequestCallback<String> result) {
        // Delivers only when a callback is registered and not yet collected. After forwarding, the
        // reference is cleared, so a second result is dropped until setCallback is called again.
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().requestToken(success, result);
            clearCallback();
        }
    }

    @Override
    public void clearCallback() {
        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void cancelLogin() {
        if (config != null) {
            config.cancel();
        }
    }

    @Override
    public void release() {
        if (config != null) {
            config = null;
        }
        callbackRef = null;
    }
}
