/*
 * Forwards a WebStatusInfo to the page through the inherited send under this handler's key;
 * sendOrientation keeps no state and makes no checks.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jsbridge.handler.BaseHandler;
import com.kwad.components.core.webview.page.model.WebStatusInfo;

import app.util.codec.ByteStringDecoder;

public final class OrientationHandler extends BaseHandler {

    @NonNull
    @Override
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final void sendOrientation(WebStatusInfo info) {
        send(info);
    }

}
