/*
 * Runs one login step for the host flow from values in the Bundle given to init. prepare picks one
 * of two server requests sent through RequestSender: a non-empty uid leads to startLogin with its
 * token, and otherwise a non-empty application id leads to startAppLogin with an anonymous flag.
 * Each request reports through LoginCallback, with onPreLogin when it starts and then
 * onPrepareFinish followed by onLoginSuccess or onLoginFailed. init must run before prepare,
 * because prepare reads the extras field that init stores.
 */
package app.auth.login.prepare;

import android.os.Bundle;
import android.text.TextUtils;
import app.account.net.request.callback.ResultCallback;
import app.sdk.account.core.data.MessageRecord;
import app.net.util.EventTracker;
import app.util.codec.ByteStringDecoder;
import login.root.sdk.flow.core.BaseLoginFragment;
import login.root.sdk.flow.core.LoginCallback;
import login.root.sdk.flow.core.LoginHost;

public class AppRegistry extends BaseLoginFragment {

    /**
     * Set by init; prepare treats null as nothing to do and finishes at once.
     */
    public Bundle extras;
    /**
     * Holds the MessageRecord from the last successful startLogin; startAppLogin never writes it.
     */
    public MessageRecord record;

    public AppRegistry(LoginHost host, int type) {
        super(host, type);
    }

    @Override
    public void init(Bundle extras, LoginCallback callback) {
        // Stored before delegating so that a later prepare call reads this same bundle.
        this.extras = extras;
        super.init(extras, callback);
    }

    /**
     * Sends uid, this step's type, a decoded value and token; a null callback still lets tracking
     * and the record field update.
     */
    public final void startLogin(final String uid, final String token, final LoginCallback callback) {
        Bundle trackBundle = new Bundle();
        trackBundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        trackBundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        trackBundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Tracked before the request is built, so the event is recorded whether the request later
        // succeeds or fails.
        EventTracker.INSTANCE.track(trackBundle);

        RequestSender registry = new RequestSender(this.host.getContext());
        registry.sendLogin(uid, this.type, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), token, new ResultCallback<MessageRecord>() {

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(AppRegistry.this.type);
                }
            }

            @Override
            public void onError(int code, String message) {
                // A failure event is tracked before the callback sees the error.
                Bundle trackBundle = new Bundle();
                trackBundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                trackBundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                trackBundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                trackBundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                EventTracker.INSTANCE.track(trackBundle);
                if (callback != null) {
                    // onPrepareFinish comes before onLoginFailed, so the host closes preparation
                    // before it handles the result.
                    callback.onPrepareFinish();
                    callback.onLoginFailed(code, message);
                }
            }

            @Override
            public void onSuccess(MessageRecord content) {
                Bundle trackBundle = new Bundle();
                trackBundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                trackBundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                trackBundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                trackBundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                EventTracker.INSTANCE.track(trackBundle);
                // Stored before the callback runs, so code reached from onLoginSuccess sees the
                // new record.
                AppRegistry.this.record = content;

                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(content);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Works like startLogin but is keyed by application id, and tracks with trackCode on the type
     * instead of a bundle.
     */
    public final void startAppLogin(final String applicationId, final boolean anonymous, final LoginCallback callback) {
        EventTracker.INSTANCE.trackCode(this.type);
        RequestSender registry = new RequestSender(this.host.getContext());

        registry.sendWithFlag(applicationId, anonymous, this.type, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new ResultCallback<MessageRecord>() {

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(AppRegistry.this.type);
                }
            }

            @Override
            public void onSuccess(MessageRecord content) {
                // Only non-anonymous logins run handle on the record, and it runs before the
                // callback receives it.
                if (!anonymous) {
                    content.handle(host.getContext(), content);
                }

                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(content);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Error tracking passes type, code and message directly rather than a bundle.
                EventTracker.INSTANCE.track(type, code, message);
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(code, message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void prepare(final LoginCallback callback) {
        // Fires even when extras is null, so every prepare call opens with onPrePrepare.
        if (callback != null) {
            callback.onPrePrepare(this.type);
        }

        // With no extras no request is sent, and onPrepareFinish alone follows onPrePrepare.
        if (extras == null) {
            if (callback != null) {
                callback.onPrepareFinish();
            }
            return;
        }

        // A uid in the extras takes precedence over the application id
        String uid = extras.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Token may be null when absent; it is passed on unchanged.
        String token = extras.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(uid)) {
            this.startLogin(uid, token, callback);
            return;
        }

        String applicationId = extras.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // getBoolean returns false for a missing key, so an absent flag means a non-anonymous
        // login.
        boolean anonymous = extras.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // When both uid and application id are empty, no request is sent and only onPrePrepare has
        // reached the callback.
        if (!TextUtils.isEmpty(applicationId)) {
            this.startAppLogin(applicationId, anonymous, callback);
        }
    }
}
