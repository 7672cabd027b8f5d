/*
 * Answers each page call with the ValueModel supplied at construction, passed to the success
 * callback as is. If the model is null, or the public field is later set to null, the page gets no
 * reply. The same reference is sent each time, so changes to the model show up in later answers.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.core.webview.jsbridge.model.ValueModel;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import app.util.codec.ByteStringDecoder;

public final class ValueHandler implements BridgeHandler {

    @Nullable
    public ValueModel value;

    public ValueHandler(@Nullable ValueModel valueModel) {
        value = valueModel;
    }

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        ValueModel valueModel = value;
        if (valueModel != null) {
            callback.onSuccess(valueModel);
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void onDestroy() {

    }
}
