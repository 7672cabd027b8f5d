/*
 * Sends a refresh message to the page. Each call to refresh builds a new RefreshData, whose name
 * field comes from a decoded constant, and passes it to the inherited send.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.webview.jsbridge.handler.BaseHandler;
import com.kwad.sdk.core.response.base.JsonParsable;

import app.util.codec.ByteStringDecoder;

public final class RefreshHandler extends BaseHandler {

    @NonNull
    @Override
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final void refresh() {
        send(new RefreshData());
    }

    @KsJson
    public static class RefreshData extends JsonParsable {
        public String name = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
