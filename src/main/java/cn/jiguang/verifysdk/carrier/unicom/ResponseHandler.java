package cn.jiguang.verifysdk.carrier.unicom;

/** How one call of the unicom SDK turns its answer into result codes. */
public interface ResponseHandler {
    void onSuccess();

    void onError(Exception e);

    void onRawResponse(String response);

    int successCode();

    int failureCode();
}
