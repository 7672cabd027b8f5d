/*
 * Answers a page request with the current ConfigManager configuration data through the success
 * callback. The request string is ignored and nothing is held between calls, so destroy has
 * nothing to release.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import app.util.codec.ByteStringDecoder;

public final class ConfigHandler implements BridgeHandler {

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        callback.onSuccess(ConfigManager.getConfigData());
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
