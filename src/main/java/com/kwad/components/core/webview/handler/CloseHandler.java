/*
 * Forwards a bridge call from a web page to a Java-side Callback. handle ignores both the request
 * string and the JsCallback and only calls onAction on the listener given at construction. It does
 * nothing when that listener is null.
 */
package com.kwad.components.core.webview.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import app.util.codec.ByteStringDecoder;

public final class CloseHandler implements BridgeHandler {
    public Callback listener;

    public CloseHandler(Callback callback) {
        this.listener = callback;
    }

    @Override // com.kwad.sdk.core.webview.bridge.AppInfoProvider
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override // com.kwad.sdk.core.webview.bridge.AppInfoProvider
    public final void onDestroy() {
    }

    @Override // com.kwad.sdk.core.webview.bridge.AppInfoProvider
    public final void handle(String str, @NonNull JsCallback jsCallback) {
        Callback callback = this.listener;
        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * The owner implements this to react when the page sends this bridge message; onAction gets no
     * data from the request and returns nothing to the page.
     */
    public interface Callback {
        void onAction();
    }
}
