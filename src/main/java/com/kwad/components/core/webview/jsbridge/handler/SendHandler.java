/*
 * Pushes MessageModel objects to the page through the base send path via sendModel. It adds no
 * handling of its own for page calls.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jsbridge.model.MessageModel;

import app.util.codec.ByteStringDecoder;

public final class SendHandler extends BaseHandler {
    public final void sendModel(MessageModel messageModel) {
        super.send(messageModel);
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
