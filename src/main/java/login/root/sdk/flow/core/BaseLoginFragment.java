/*
 * Base for the login types that SessionBridge.Factory builds. It stores the host and the type, and
 * routes start through a chain of overridable steps: start, login, init, prepare with extras,
 * prepare, then doStart, which does nothing by default.
 */
package login.root.sdk.flow.core;

import android.os.Bundle;

import app.auth.session.AccountSdk;

public abstract class BaseLoginFragment implements SessionBridge {
    public LoginHost host;
    public int loginType;
    // the subclasses read the login type under these names too
    public int type;
    public int index;
    public int flowId;

    public void doStart(LoginCallback loginCallback) {
    }

    /**
     * Copies the type into all four int fields, so they stay equal unless a subclass changes one.
     */
    public BaseLoginFragment(LoginHost host, int type) {
        this.host = host;
        this.loginType = type;
        this.type = type;
        this.index = type;
        this.flowId = type;
        if (AccountSdk.getConfig() != null) {
            new Bundle();
        }
    }

    @Override
    public void start(Bundle params, LoginCallback callback) {
        login(params, callback);
    }

    @Override
    public void start(LoginCallback callback) {
        // Null extras run through the same chain, and each step passes them on unchanged.
        start(null, callback);
    }

    // the steps a login type may take over: login, init, prepare with or without the extras
    public void login(Bundle params, LoginCallback callback) {
        init(params, callback);
    }

    public void init(Bundle params, LoginCallback callback) {
        prepare(params, callback);
    }

    public void prepare(Bundle params, LoginCallback callback) {
        prepare(callback);
    }

    public void prepare(LoginCallback callback) {
        doStart(callback);
    }

    public void cancel(LoginCallback callback) {
    }
}
