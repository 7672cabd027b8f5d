/*
 * Turns a bridge call from the page into a dismiss notification for native code. handle ignores
 * both the payload and the callback and only forwards to the listener given to setListener.
 * onDestroy drops that listener, so later calls do nothing.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import app.util.codec.ByteStringDecoder;

public final class DismissHandler implements BridgeHandler {

    public DismissListener listener;

    public final void setListener(DismissListener listener) {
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
            listener.onDismiss();
        }
    }

    @Override
    public final void onDestroy() {
        listener = null;
    }


    public interface DismissListener {
        void onDismiss();
    }
}
