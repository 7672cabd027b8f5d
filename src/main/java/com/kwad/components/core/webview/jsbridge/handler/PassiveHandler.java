/*
 * Adds only a key to BaseHandler, so all call and send behaviour comes from the base class.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import app.util.codec.ByteStringDecoder;

public class PassiveHandler extends BaseHandler {

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
