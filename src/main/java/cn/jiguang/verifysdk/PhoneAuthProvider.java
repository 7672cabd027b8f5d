package cn.jiguang.verifysdk;

import cn.jiguang.verifysdk.api.RequestCallback;

/** The open login page, asked by the login controller for the login token when the user confirms. */
public interface PhoneAuthProvider {
    void requestToken(boolean confirmed, RequestCallback<String> callback);
}
