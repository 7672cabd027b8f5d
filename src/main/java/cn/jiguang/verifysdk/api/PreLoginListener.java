package cn.jiguang.verifysdk.api;

/** Result of a pre-login (number pre-fetch). */
public interface PreLoginListener {
    void onResult(int code, String content);
}
