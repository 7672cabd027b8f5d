/*
 * Reports a boolean status to the page as an integer field. setStatus maps true to 1 and false to
 * 0 in a new StatusData and sends it through the inherited send.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.webview.jsbridge.handler.BaseHandler;
import com.kwad.sdk.core.response.base.JsonParsable;

import app.util.codec.ByteStringDecoder;

public final class StatusHandler extends BaseHandler {

    @NonNull
    @Override
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final void setStatus(boolean status) {
        StatusData statusData = new StatusData();
        statusData.status = status ? 1 : 0;
        send(statusData);
    }

    @KsJson
    public static class StatusData extends JsonParsable {
        public int status;
    }
}
