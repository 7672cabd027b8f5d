package app.account.sdk.core.model;

import android.app.Activity;
import android.os.Bundle;

import org.n.account.core.exception.NotAllowLoginException;

import app.account.net.request.callback.ResultCallback;
import app.sdk.account.core.data.MessageRecord;
import login.root.sdk.flow.core.LoginCallback;
import login.root.sdk.flow.core.SessionBridge;

/** Runs a login of the given type from an activity and reports it as an {@link AuthResult}. */
public class ActivityLauncher {
    public final Activity activity;

    public ActivityLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param type   login type (9 WeChat, 3 phone, ...)
     * @param extras extras of the login, may be null
     * @param code   the authorization code (WeChat) or verification code
     * @param phone  phone number, if any
     * @param ticket ticket of an earlier step, if any
     * @param nickname nickname to register, if any
     * @param avatar avatar url to register, if any
     */
    public void launch(int type, Bundle extras, String code, String phone, String ticket, String nickname,
                       String avatar, final ResultCallback<AuthResult> callback) {
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        putIfSet(bundle, "code", code);
        putIfSet(bundle, "phone", phone);
        putIfSet(bundle, "ticket", ticket);
        putIfSet(bundle, "nickname", nickname);
        putIfSet(bundle, "avatar", avatar);
        final int loginType = type;
        SessionBridge session;
        try {
            session = SessionBridge.Factory.create(activity, type);
        } catch (NotAllowLoginException e) {
            if (callback != null) {
                callback.onError(-4116, e.getMessage());
                callback.onFinish();
            }
            return;
        }
        if (session == null) {
            if (callback != null) {
                callback.onError(-4116, "unknown login type " + type);
                callback.onFinish();
            }
            return;
        }
        session.start(bundle, new LoginCallback() {
            @Override
            public void onLoginFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                    callback.onFinish();
                }
            }

            @Override
            public void onLoginSuccess(MessageRecord record) {
                if (callback != null) {
                    callback.onSuccess(new AuthResult(loginType, record));
                    callback.onFinish();
                }
            }

            @Override
            public void onPreLogin(int t) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onPrePrepare(int t) {
            }

            @Override
            public void onPrepareFinish() {
            }
        });
    }

    private static void putIfSet(Bundle bundle, String key, String value) {
        if (value != null) {
            bundle.putString(key, value);
        }
    }
}
