package cn.jiguang.verifysdk.core.callback;

/** Result of a number-verification request: the signed result, or a code and message. */
public interface ResultCallback {
    void onSuccess(String data);

    void onError(int code, String message);
}
