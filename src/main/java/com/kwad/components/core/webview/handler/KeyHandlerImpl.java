/*
 * Adds to BaseHandler nothing but its own routing key, returned by getKey; request handling is
 * inherited unchanged from BaseHandler.
 */
package com.kwad.components.core.webview.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jsbridge.handler.BaseHandler;

import app.util.codec.ByteStringDecoder;

public class KeyHandlerImpl extends BaseHandler {
    @Override // com.kwad.sdk.core.webview.bridge.AppInfoProvider
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
