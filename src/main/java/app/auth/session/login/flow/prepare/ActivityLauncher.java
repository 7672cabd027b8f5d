package app.auth.session.login.flow.prepare;

import android.os.Bundle;

import login.root.sdk.flow.core.BaseLoginFragment;
import login.root.sdk.flow.core.LoginCallback;
import login.root.sdk.flow.core.LoginHost;
import app.sdk.account.core.data.MessageRecord;
import app.net.util.EventTracker;
import app.account.net.request.callback.ResultCallback;
import app.auth.login.prepare.RequestSender;
import app.util.codec.ByteStringDecoder;

/**
 * Login step that tracks the flow, sends a request built from the extras
 * and reports the result to the callback.
 */
public class ActivityLauncher extends BaseLoginFragment {

    public ActivityLauncher(LoginHost host, int flowId) {
        super(host, flowId);
    }

    @Override
    public void prepare(Bundle extras, final LoginCallback callback) {
        // Pre check when login start
        if (callback != null) {
            callback.onPrePrepare(flowId);
        }

        if (extras == null) {
            // Ok, we are not provide extra data.
            if (callback != null) {
                callback.onPrepareFinish();
            }
            return;
        }

        // Track this flow
        EventTracker.INSTANCE.trackCode(flowId);

        // Get request key
        String key = extras.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Send the request
        RequestSender launcher = new RequestSender(host.getContext());
        launcher.sendWithSecret(key, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new ResultCallback<MessageRecord>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(flowId);
                }
            }

            @Override
            public void onError(int code, String error) {
                // Report the failure
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(-101, error);
                }

                // Failures with code -100 also go to the tracker, after the callback was told
                if (code == -100) {
                    EventTracker.INSTANCE.track(flowId, code, error);
                }
            }

            @Override
            public void onFinish() {
                // Empty
            }

            @Override
            public void onSuccess(MessageRecord result) {
                result.handle(host.getContext(), result);

                // Deliver the result
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(result);
                }
            }
        });
    }

    @Override
    public void cancel(LoginCallback callback) {
        // Empty
    }

}
