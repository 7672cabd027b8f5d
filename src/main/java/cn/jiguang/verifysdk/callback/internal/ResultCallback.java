package cn.jiguang.verifysdk.callback.internal;

/** Internal result of an SDK call: code, content and extra values. */
public interface ResultCallback {
    void onResult(int code, String content, Object... args);
}
