/*
 * Accepts page calls and does nothing with them. handle is left overridable while the key and
 * destroy behaviour are final, so a subclass can add behaviour only through handle.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import app.util.codec.ByteStringDecoder;

public class NullHandler implements BridgeHandler {

    @Override
    public void handle(String str, @NonNull JsCallback callback) {
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void onDestroy() {
    }
}
