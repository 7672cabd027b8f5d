/*
 * Forwards a WebViewInfo object to the page through the inherited send under this handler's key,
 * and keeps no state of its own.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jsbridge.handler.BaseHandler;
import com.kwad.components.core.webview.bridge.model.WebViewInfo;

import app.util.codec.ByteStringDecoder;

public final class SubmitHandler extends BaseHandler {

    @NonNull
    @Override
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final void sendInfo(WebViewInfo info) {
        send(info);
    }
}
