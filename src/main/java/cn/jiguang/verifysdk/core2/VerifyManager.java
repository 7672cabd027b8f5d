/*
 * Lazily created singleton that must be initialized with a Context before verification requests
 * can run. init stores the application context, initializes DeviceInfo and sets the initialized
 * flag; requestVerify wraps the caller's RequestCallback in a ResultCallback and hands it to
 * startRequest. startRequest validates state and arguments, then starts a VerifyThread carrying
 * the app key, tokens, auth type and retry count. The request timeout lives in a static field that
 * setTimeout clamps.
 */
package cn.jiguang.verifysdk.core2;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.core.callback.ResultCallback;
import cn.jiguang.verifysdk.core.env.DeviceInfo;
import cn.jiguang.verifysdk.request.VerifyHelper.VerifyThread;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.LogUtil;

import lib.app.util.codec.StringDecoder;

public class VerifyManager {
    public Context appContext;
    public boolean initialized;
    public static VerifyManager instance;

    /**
     * Static, so the value is shared by every instance and survives repeated getInstance calls;
     * the default is 30000 ms.
     */
    public static long timeoutMillis = 30 * 1000;


    public static VerifyManager getInstance() {
        if(instance == null) {
            instance = new VerifyManager();
        }

        return instance;
    }

    private void startRequest(Context context, String appkey, String preToken, String token,
                              int authType, int retries, ResultCallback requestCallback) {
        // When validation fails no thread is created; in the 3001 and 3002 cases the callback has
        // already received the error.
        if(!validateParams(appkey, preToken, token, requestCallback)) {
            return;
        }

        // The work runs on a separate thread, so startRequest returns at once and the outcome
        // reaches the caller through the callback given to the thread, not through a return value.
        VerifyThread thread = new VerifyThread(context,
                appkey, preToken, token, authType, retries, requestCallback);
        thread.start();
    }

    private boolean validateParams(String appkey, String preToken, String token, ResultCallback requestCallback) {
        // Checked first: without a successful init, or without a stored context, the request fails
        // with code 3001.
        if(!initialized || appContext == null) {
            LogUtil.errorChecked(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            requestCallback.onError(3001,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        // A null or zero-length app key fails with code 3002.
        if(TextUtils.isEmpty(appkey)) {
            LogUtil.errorChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            requestCallback.onError(3002,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }

        // requestVerify always passes a non-null wrapper, so on that path this check returns true.
        if(requestCallback == null) {
            LogUtil.errorChecked(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } else {
            return true;
        }
    }

    /**
     * be optional
     * sdk top wait time, default 30s
     * @param millis 超时时间，有效范围 0～300s（不含边界），超出范围时使用默认值
     */
    public void setTimeout(long millis) {
        // Writes the static field, so the new timeout applies to the whole process, not just this
        // instance.
        timeoutMillis = clampTimeout(millis);
    }

    public long clampTimeout(long timeout) {
        // out-of-range values fall back to the 30s default
        if(timeout <= 0 || timeout >= 5 * 60 * 1000) {
            return 30 * 1000;
        }
        // Example: 120000 lies inside both bounds and is returned unchanged; 300000 reaches the
        // upper bound and becomes 30000, as do 0 and any negative value.
        return timeout;
    }

    public void init(Context context) {
        // A repeat call reports event 1007 and returns without replacing the stored context.
        if(initialized) {
            EventReporter.report(1007, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // A null context is only logged; initialized stays false, so later requests fail with
        // 3001.
        if(context == null) {
            LogUtil.errorChecked(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // The application context is stored rather than the passed one, so a short-lived caller
        // context is not kept alive by the singleton.
        appContext = context.getApplicationContext();
        DeviceInfo.getInstance().init(context);
        EventReporter.report(1008,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Set last, so the flag becomes true only after the context is stored and DeviceInfo is
        // initialized.
        initialized = true;
    }

    public void requestVerify(Context context, String appkey, String preToken, String token, final RequestCallback<String> requestCallback) {
        // This entry point always uses auth type 0 and a retry count of 0.
        startRequest(context, appkey, preToken, token, 0, 0, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                if (requestCallback != null) {
                    // Success is reported as code 3000 plus the data; errors pass their own code
                    // and message through, and a null caller callback drops both silently.
                    requestCallback.onResult(3000, data);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (requestCallback != null) {
                    requestCallback.onResult(code, message);
                }
            }
        });
    }

}
