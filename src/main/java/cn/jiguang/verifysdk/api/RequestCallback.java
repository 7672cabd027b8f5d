package cn.jiguang.verifysdk.api;

/** Result of an SDK call such as init or pre-check. */
public interface RequestCallback<T> {
    void onResult(int code, T content);
}
