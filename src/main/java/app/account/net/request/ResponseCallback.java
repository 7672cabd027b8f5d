/*
 * Turns the outcome of an OkHttp call into calls on the current request's ResultCallback on the
 * main thread and reports each outcome. A failure becomes error -4113. A response is read whole as
 * text in the Content-Type charset or the registry's default, then passed through the request's
 * handler if one is set, ending in onSuccess, or onError for a NetException, and then onFinish.
 * When already on the main thread it delivers inline; otherwise it posts FailureRunnable or
 * SuccessRunnable through the registry's lazily created main Handler.
 */
package app.account.net.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.n.account.net.NetException;

import app.auth.session.AccountSdk;
import app.util.codec.ByteStringDecoder;

public class ResponseCallback implements Callback {

    public final AppRegistry appRegistry;
    /**
     * Decoded body text, set before SuccessRunnable is posted; that runnable reads it from here.
     */
    public String content;

    public ResponseCallback(AppRegistry appRegistry) {
        this.appRegistry = appRegistry;
        this.content = null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // callbacks are delivered on the main thread
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (appRegistry.request.callback != null) {
                appRegistry.request.callback.onError(-4113, e.getMessage());
                appRegistry.request.callback.onFinish();
            }

        } else {
            if (appRegistry.mainHandler == null) {
                appRegistry.mainHandler =
                        new Handler(Looper.getMainLooper());
            }
            appRegistry.mainHandler.post(new FailureRunnable(this, e));
        }
        // The report is sent from this thread right after posting, so it can arrive before the
        // callback has run.
        if (AccountSdk.getReporter() != null) {
            Bundle bundle = new Bundle();
            String url = appRegistry.request.url;
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), url);
            String msg = e.getMessage();
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), msg);
            AccountSdk.getReporter().report(67244149, bundle);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Clears the interceptor's timeout counter so the next timed-out request may again be
        // retried once.
        appRegistry.retryCount.set(0);
        ResponseBody body = response.body();
        MediaType contentType = body.contentType();
        Charset charset = AppRegistry.getCharset(appRegistry);
        // charsets
        if (contentType != null) {
            try {
                // charset() returns the given default when the header names no charset; an
                // exception, for example for an unsupported name, keeps the default, while
                // "text/plain; charset=ISO-8859-1" yields ISO-8859-1.
                charset = contentType.charset(AppRegistry.getCharset(this.appRegistry));
            } catch (Exception ignored) {
            }
        }
        // read content
        try {
            // bytes() reads the whole body into memory and closes it, so the body cannot be read
            // again.
            byte[] bytes = body.bytes();
            content = new String(bytes, charset.name());
        } catch (Exception e) {
            // callbacks are delivered on the main thread
            if (appRegistry.mainHandler == null) {
                appRegistry.mainHandler = new Handler(Looper.getMainLooper());
            }
            // A read failure is always posted, even on the main thread, and the method returns
            // before the success report, so no report is sent for this case.
            appRegistry.mainHandler.post(new FailureRunnable(this, new IOException(e.getMessage(), e)));
            return;
        }
        // callbacks are delivered on the main thread
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (appRegistry.request.callback != null) {
                // handler parse
                try {
                    // Only NetException from the parser is turned into onError with its code;
                    // onFinish follows either way.
                    appRegistry.request.callback.onSuccess(appRegistry.request.handler == null ? content
                            : appRegistry.request.handler.parse(false, content));
                } catch (NetException exception) {
                    appRegistry.request.callback.onError(exception.getErrorCode(),
                            exception.getMessage());
                }
                appRegistry.request.callback.onFinish();
            }
        } else {
            if (appRegistry.mainHandler == null) {
                appRegistry.mainHandler = new Handler(Looper.getMainLooper());
            }
            // SuccessRunnable reads content and the current handler when it runs on the main
            // thread.
            appRegistry.mainHandler.post(new SuccessRunnable(this));
        }
        if (AccountSdk.getReporter() != null) {
            Bundle bundle = new Bundle();
            String url = appRegistry.request.url;
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), url);
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            AccountSdk.getReporter().report(67244149, bundle);
        }
    }
}
