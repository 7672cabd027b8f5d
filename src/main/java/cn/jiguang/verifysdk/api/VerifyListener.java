package cn.jiguang.verifysdk.api;

/** Result of a login-token request: code, token or message, and the operator that answered. */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
