/*
 * Sends GatedModel messages to the page through the base send path until disable is called. After
 * that, sendIfEnabled drops every model, because nothing sets enabled back to true.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jsbridge.model.GatedModel;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import app.util.codec.ByteStringDecoder;

public class GatedHandler extends BaseHandler {

    /**
     * Starts true so sending works right after construction.
     */
    public boolean enabled = true;

    @Override
    public void handle(String str, @NonNull JsCallback callback) {
        super.handle(str, callback);
    }

    public final void sendIfEnabled(GatedModel gatedModel) {
        if (enabled) {
            super.send(gatedModel);
        }
    }

    // The argument is ignored; sending stays off once disabled.
    public final void disable(boolean value) {
        enabled = false;
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
