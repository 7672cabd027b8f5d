/*
 * Delivers a transport or body-read failure to the current request's callback as error -4113 with
 * the exception's message, followed by onFinish; ResponseCallback posts it to the main thread.
 */
package app.account.net.request;

import java.io.IOException;

import app.account.net.request.callback.ResultCallback;

public class FailureRunnable implements Runnable {

    public final ResponseCallback responseCallback;
    public final IOException exception;

    public FailureRunnable(ResponseCallback responseCallback, IOException exception) {
        this.responseCallback = responseCallback;
        this.exception = exception;
    }

    @Override
    public void run() {
        // The callback is looked up when the runnable runs, not when it was posted.
        ResultCallback callback = responseCallback.appRegistry.request.callback;
        if (callback != null) {
            callback.onError(-4113, exception.getMessage());
            responseCallback.appRegistry.request.callback.onFinish();
        }
    }
}
