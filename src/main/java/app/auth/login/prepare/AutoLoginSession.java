/*
 * A login step that takes a url from the arguments bundle and sends it with
 * RequestSender.sendUpdate. It reports progress to the LoginCallback in a fixed order:
 * onPrePrepare first, then onPreLogin when the request starts, then onPrepareFinish followed by
 * either onLoginSuccess or onLoginFailed. prepare does nothing, so all the work happens in login.
 */
package app.auth.login.prepare;

import android.os.Bundle;

import app.util.codec.ByteStringDecoder;
import login.root.sdk.flow.core.BaseLoginFragment;
import login.root.sdk.flow.core.LoginCallback;
import login.root.sdk.flow.core.LoginHost;
import app.sdk.account.core.data.MessageRecord;
import app.account.net.request.callback.ResultCallback;

public class AutoLoginSession extends BaseLoginFragment {

    public AutoLoginSession(LoginHost host, int index) {
        super(host, index);
    }

    @Override
    public void prepare(LoginCallback callback) {

    }

    @Override
    public void login(Bundle args, LoginCallback callback) {
        // This is signalled before the args check, so a non-null callback always sees prepare
        // start and then finish.
        if (callback != null) {
            callback.onPrePrepare(index);
        }

        // Without args there is no url, so the callback gets onPrepareFinish but neither success
        // nor failure.
        if (args == null) {
            if (callback != null) {
                callback.onPrepareFinish();
            }
            return;
        }

        // Bundle.getString returns null when the key is absent, and that null is passed to
        // sendUpdate unchanged.
        String url = args.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        RequestSender sender = new RequestSender(host.getContext());
        ResultCallback<MessageRecord> resultCallback = new ResultCallback<MessageRecord>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(index);
                }
            }

            @Override
            public void onError(int errCode, String why) {
                // The server's errCode and why are dropped here, so every error reaches the
                // callback as -1 with a fixed decoded message.
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(-1, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(MessageRecord result) {
                // The record is applied to the host context before the callback hears of success.
                result.handle(host.getContext(), result);
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(result);
                }
            }
        };
        sender.sendUpdate(url, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), resultCallback);
    }
}
