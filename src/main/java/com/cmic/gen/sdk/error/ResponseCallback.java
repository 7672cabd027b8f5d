package com.cmic.gen.sdk.error;

/** Outcome of one request through the handler chain: an HTTP answer, or a failure code. */
public interface ResponseCallback {
    void onResponse(ErrorResult result);

    void onError(ResultCode code);
}
