/*
 * Pushes a list of ad templates to the web page over the JS bridge. sendAdList wraps the list in
 * AdTemplateListHandler.Data and passes it to the inherited send, under the key from getKey.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jsbridge.handler.BaseHandler;
import com.kwad.components.core.webview.jshandler.AdTemplateListHandler;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;

import app.util.codec.ByteStringDecoder;

public final class AdListHandler extends BaseHandler {

    @NonNull
    @Override
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final void sendAdList(@NonNull List<AdTemplate> adList) {
        send(new AdTemplateListHandler.Data(adList));
    }


}
