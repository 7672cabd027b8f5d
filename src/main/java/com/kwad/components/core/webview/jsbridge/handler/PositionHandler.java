/*
 * Pushes an integer position to the page. sendPosition wraps the number in a PositionModel and
 * hands it to the base send path. handle adds nothing, so page calls only go through BaseHandler.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jsbridge.model.PositionModel;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import app.util.codec.ByteStringDecoder;

public final class PositionHandler extends BaseHandler {

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        super.handle(str, callback);
    }

    public final void sendPosition(int position) {
        PositionModel positionModel = new PositionModel();
        positionModel.position = position;
        super.send(positionModel);
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
