/*
 * Main-thread side of the success branch in ResponseCallback: gives onSuccess the stored content,
 * parsed by the request's handler when one is set, turns a NetException from parsing into onError
 * with its code, then calls onFinish.
 */
package app.account.net.request;

import org.n.account.net.NetException;

import app.account.net.request.callback.ResultCallback;

public class SuccessRunnable implements Runnable {

    public final ResponseCallback responseCallback;

    public SuccessRunnable(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        ResponseCallback outer = responseCallback;
        // Callback and handler are read when the runnable runs, so they come from whatever builder
        // the registry holds at that time.
        ResultCallback callback = outer.appRegistry.request.callback;
        if (callback != null) {
            try {
                // without a handler the raw content is delivered
                callback.onSuccess(outer.appRegistry.request.handler == null ? outer.content
                        : outer.appRegistry.request.handler.parse(false, outer.content));
            } catch (NetException exception) {
                responseCallback.appRegistry.request.callback.onError(exception.getErrorCode(),
                        exception.getMessage());
            }
            responseCallback.appRegistry.request.callback.onFinish();
        }
    }
}
