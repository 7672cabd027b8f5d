package org.n.account.parts.api;

/** Progress and result of a guest registration. */
public interface RegisterCallback {
    void onPrePrepare(int type);

    void onPrepareFinish();

    void onPreLogin(int type);

    void onLoginFailed(int errorCode, String errorMessage);

    void onLoginSuccess(Account account);
}
