package app.auth.login.prepare;

import android.os.Bundle;
import app.util.codec.ByteStringDecoder;
import app.auth.session.AccountSdk;
import login.root.sdk.flow.core.BaseLoginFragment;
import login.root.sdk.flow.core.LoginCallback;
import login.root.sdk.flow.core.LoginHost;
import app.sdk.account.core.data.MessageRecord;
import app.account.net.request.callback.ResultCallback;

/**
 * Login step that reads two values from its bundle, sends them in a login request, and reports
 * each stage of that request to the caller's callback.
 */
public class LoginPreparer extends BaseLoginFragment {

    /**
     * Set by init; prepare sends no request while it is null.
     */
    public Bundle bundle;
    /**
     * Holds the record from the last successful request, null until one arrives.
     */
    public MessageRecord record;

    public LoginPreparer(LoginHost host, int loginType) {
        super(host, loginType);
    }

    @Override
    public void init(Bundle bundle, LoginCallback callback) {
        // Stored before super.init so that prepare can read this same bundle later.
        this.bundle = bundle;
        super.init(bundle, callback);
    }

    @Override
    public void prepare(LoginCallback callback) {
        String key;
        String secret;

        if (callback != null) {
            // Fires before the bundle check, so callers get onPrePrepare even when no request is
            // sent.
            callback.onPrePrepare(loginType);
        }

        // With no bundle only onPrePrepare and onPrepareFinish fire, and no login result follows.
        if (bundle == null) {
            if (callback != null) {
                callback.onPrepareFinish();
            }
            return;
        }

        // Bundle.getString returns null for an absent key, and that null is still passed on to the
        // request.
        key = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        secret = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        // Results come back through the anonymous callback below, and each branch checks callback
        // for null because it may be absent.
        new RequestSender(host.getContext()).sendLogin(key, loginType,
                ByteStringDecoder.decode(new byte[]{},
                        new byte[]{}),
                secret, new ResultCallback<MessageRecord>() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onPreLogin(loginType);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (callback != null) {
                            // Login type 7 with error 40004 leaves the prepare step unfinished
                            if (!(loginType == 7 && errorCode == 40004)) {
                                callback.onPrepareFinish();
                            }
                            // The failure is reported on every error, after onPrepareFinish
                            // whenever that is called.
                            callback.onLoginFailed(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(final MessageRecord record) {
                        // Saved before the availability check, so the field holds the record
                        // either way.
                        LoginPreparer.this.record = record;
                        if (AccountSdk.isAvailable()) {
                            record.handle(host.getContext(), record);
                        }
                        if (callback != null) {
                            // Matches the error path's order: prepare finishes before the login
                            // outcome is reported.
                            callback.onPrepareFinish();
                            callback.onLoginSuccess(record);
                        }
                    }
                });
    }
}
