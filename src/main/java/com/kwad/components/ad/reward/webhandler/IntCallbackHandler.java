/*
 * Reads one integer field from a JSON message sent by the page and passes it to the listener given
 * at construction. onDestroy clears the listener, so later messages are dropped.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class IntCallbackHandler implements BridgeHandler {

    public IntCallbackListener listener;

    public IntCallbackHandler(IntCallbackListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void handle(String s, @NonNull JsCallback callback) {
        if (listener != null) {
            // The value starts at 0, so malformed JSON still reaches the listener as 0 after the
            // stack trace is printed. optInt also gives 0 when the field is missing or not
            // numeric.
            int value = 0;
            try {
                value = new JSONObject(s).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onValue(value);
        }
    }

    @Override
    public final void onDestroy() {
        listener = null;
    }

    public interface IntCallbackListener {
        void onValue(int value);
    }
}
