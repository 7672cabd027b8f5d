/*
 * Keeps the JsCallback from the latest handle call so that postResult can later deliver a
 * JsonParsable to the page as a success, posted through UiThreadUtils. onDestroy clears the
 * callback, after which postResult does nothing until the next handle call stores a new one.
 */
package com.kwad.components.core.webview.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.response.base.JsonParsable;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;
import com.kwad.sdk.utils.UiThreadUtils;

import app.util.codec.ByteStringDecoder;

public class ResultHandlerImpl implements BridgeHandler {
    public JsCallback callback;

    @Override // com.kwad.sdk.core.webview.bridge.AppInfoProvider
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override // com.kwad.sdk.core.webview.bridge.AppInfoProvider
    public final void onDestroy() {
        // Clearing the field here makes any postResult after teardown a no-op, because of the null
        // check.
        this.callback = null;
    }

    @Override // com.kwad.sdk.core.webview.bridge.AppInfoProvider
    public void handle(String str, @NonNull JsCallback jsCallback) {
        // A newer request overwrites the stored callback, so pending results go to the latest
        // caller only.
        this.callback = jsCallback;
    }

    public final void postResult(final JsonParsable jsonParsable) {
        if (this.callback != null) {
            UiThreadUtils.runOnUiThread(new Runnable() { // from class: com.kwad.components.core.webview.handler.ResultHandlerImpl.1
                @Override // java.lang.Runnable
                public final void run() {
                    // The field is read when the Runnable runs, not when postResult checked it.
                    ResultHandlerImpl.this.callback.onSuccess(jsonParsable);
                }
            });
        }
    }
}
