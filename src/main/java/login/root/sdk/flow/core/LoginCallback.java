/*
 * Receives login progress: before prepare and login, when prepare ends, and success or failure.
 */
package login.root.sdk.flow.core;

import app.sdk.account.core.data.MessageRecord;

public interface LoginCallback {
    void onLoginFailed(int errorCode, String errorMsg);

    void onLoginSuccess(MessageRecord auth_info);

    void onPreLogin(int type);

    void onPrePrepare(int type);

    void onPrepareFinish();
}
