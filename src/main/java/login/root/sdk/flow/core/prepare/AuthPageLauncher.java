/*
 * Login type that reads an app id from the extras, sends a token request tagged 9 and reports the
 * outcome through LoginCallback. Progress runs prePrepare, then preLogin when the request starts,
 * then prepareFinish followed by success or failure. Without extras only prePrepare and
 * prepareFinish fire. The static accessors give the anonymous request callback the host and the
 * type.
 */
package login.root.sdk.flow.core.prepare;

import android.os.Bundle;

import app.util.codec.ByteStringDecoder;
import login.root.sdk.flow.core.BaseLoginFragment;
import login.root.sdk.flow.core.LoginCallback;
import login.root.sdk.flow.core.LoginHost;
import app.sdk.account.core.data.MessageRecord;
import app.account.net.request.callback.ResultCallback;
import app.auth.login.prepare.RequestSender;
import app.net.util.EventTracker;

public class AuthPageLauncher extends BaseLoginFragment {

    public AuthPageLauncher(LoginHost host, int type) {
        super(host, type);
    }

    public static int getLoginType(AuthPageLauncher authPageLauncher) {
        return authPageLauncher.loginType;
    }

    public static LoginHost getHost(AuthPageLauncher authPageLauncher) {
        return authPageLauncher.host;
    }

    public static int getType(AuthPageLauncher authPageLauncher) {
        return authPageLauncher.loginType;
    }

    @Override
    public void doStart(final LoginCallback callback) {
    }

    @Override
    public void start(final Bundle params, final LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(this.loginType);
        }
        // Null extras end the flow early with prepareFinish but with neither success nor failure.
        if (params == null) {
            if (callback != null) {
                callback.onPrepareFinish();
            }
            return;
        }
        EventTracker.INSTANCE.trackCode(this.loginType);
        String appId = params.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The request is tagged with the literal 9, the same value the factory builds this type
        // for.
        new RequestSender(this.host.getContext()).sendWithToken(appId, 9, new ResultCallback<MessageRecord>() {
            @Override
            public void onError(int errorCode, String msg) {
                EventTracker.INSTANCE.track(AuthPageLauncher.getType(AuthPageLauncher.this), errorCode, msg);
                LoginCallback loginCallback = callback;
                if (loginCallback != null) {
                    // prepareFinish always comes before the result, here and on success.
                    loginCallback.onPrepareFinish();
                    callback.onLoginFailed(errorCode, msg);
                }
            }

            @Override
            public void onStart() {
                LoginCallback loginCallback = callback;
                if (loginCallback != null) {
                    loginCallback.onPreLogin(AuthPageLauncher.getLoginType(AuthPageLauncher.this));
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(MessageRecord record) {
                // The record is handled with the host context before the callback hears of
                // success, and this runs even when the callback is null.
                record.handle(AuthPageLauncher.getHost(AuthPageLauncher.this).getContext(), record);
                LoginCallback loginCallback = callback;
                if (loginCallback != null) {
                    loginCallback.onPrepareFinish();
                    callback.onLoginSuccess(record);
                }
            }
        });
    }
}
