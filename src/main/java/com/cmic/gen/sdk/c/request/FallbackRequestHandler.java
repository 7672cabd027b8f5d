/*
 * Sends a request through the next handler and keeps following up on its answers. Redirects, and
 * results that leave a token in the shared TokenResponseHandler, each produce a new request that
 * goes round again. Plain results and errors that cannot be retried go back to the caller.
 */
package com.cmic.gen.sdk.c.request;

import android.text.TextUtils;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.DebugLog;
import com.cmic.gen.sdk.error.ErrorResult;
import com.cmic.gen.sdk.error.ResponseCallback;
import com.cmic.gen.sdk.error.ResultCode;
import com.cmic.gen.sdk.request.BaseRequest;
import com.cmic.gen.sdk.ssl.TokenResponseHandler;

import static app.util.codec.ByteStringDecoder.decode;

public class FallbackRequestHandler implements RequestHandler {

    /**
     * Shared by every dispatch round, so the token it holds after one response decides whether the
     * next non-redirect response ends the loop.
     */
    public final TokenResponseHandler chain = new TokenResponseHandler();
    public ResponseCallback callback;
    public RequestHandler nextHandler;

    public static TokenResponseHandler getChain(FallbackRequestHandler handler) {
        return handler.chain;
    }

    public void setNextHandler(RequestHandler handler) {
        this.nextHandler = handler;
    }

    @Override
    public void execute(BaseRequest request, ResponseCallback callback, SettingsStore settings) {
        dispatch(request, callback, settings);
    }

    public void dispatch(final BaseRequest request, final ResponseCallback callback, final SettingsStore settings) {
        if (nextHandler != null) {
            // Replaced on each round. It wraps the caller's callback so that follow-up requests
            // loop back into dispatch and the caller sees only the final outcome.
            this.callback = new ResponseCallback() {
                @Override
                public void onResponse(ErrorResult result) {
                    BaseRequest nextRequest;
                    if (result.isRedirect()) {
                        nextRequest = chain.resolveResponse(request, result, settings);
                    } else {
                        // With no token there is nothing more to request, so the result goes to
                        // the caller as it is.
                        if (TextUtils.isEmpty(chain.getToken())) {
                            callback.onResponse(result);
                            return;
                        }
                        nextRequest = chain.buildRequest(request, result, settings);
                    }
                    dispatch(nextRequest, callback, settings);
                }

                @Override
                public void onError(ResultCode code) {
                    // Re-sends the same request whenever canRetry allows; the loop stops only when
                    // canRetry reports false.
                    if (request.canRetry()) {
                        DebugLog.logError(decode(new byte[]{}, new byte[]{}),
                                decode(new byte[]{}, new byte[]{}) + request.getContent());
                        dispatch(request, callback, settings);
                    } else
                        callback.onError(code);
                }
            };
            // An invalid request never reaches the next handler and fails with code 200025.
            if (request.isValid()) {
                nextHandler.execute(request, this.callback, settings);
            } else {
                ResultCode code = ResultCode.forCode(200025);
                callback.onError(code);
            }
        }
    }

}
