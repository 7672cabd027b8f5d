package login.root.sdk.flow.core;

import android.os.Bundle;

import app.auth.session.AccountSdk;

public abstract class BaseLoginFragment implements SessionBridge {
    public LoginHost host;
    public int loginType;

    public abstract void doStart(LoginCallback loginCallback);

    public BaseLoginFragment(LoginHost host, int type) {
        this.host = host;
        this.loginType = type;
        if (AccountSdk.getConfig() != null) {
            new Bundle();
        }
    }

    @Override
    public void start(Bundle params, LoginCallback callback) {
        start(callback);
    }

    @Override
    public void start(LoginCallback callback) {
        doStart(callback);
    }
}
