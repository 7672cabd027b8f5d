/*
 * A bridge handler that registers under the key from getKey but has no behaviour: handle neither
 * reads the request nor answers the JsCallback, and onDestroy has no state to release, while
 * subclasses may override handle.
 */
package com.kwad.components.core.webview.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import app.util.codec.ByteStringDecoder;

public class DefaultHandler implements BridgeHandler {
    @Override // com.kwad.sdk.core.webview.bridge.AppInfoProvider
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override // com.kwad.sdk.core.webview.bridge.AppInfoProvider
    public final void onDestroy() {
    }

    @Override // com.kwad.sdk.core.webview.bridge.AppInfoProvider
    public void handle(String str, @NonNull JsCallback jsCallback) {
    }
}
