/*
 * Reacts to a replay request from the page. Every bridge call, whatever its payload, runs
 * onTriggered, which is empty here and is overridden by subclasses to respond.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import app.util.codec.ByteStringDecoder;

public class ReplayHandler implements BridgeHandler {

    public ReplayListener listener;

    @NonNull
    @Override
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void handle(String s, @NonNull JsCallback callback) {
        onTriggered();
    }

    /**
     * Called directly from handle on the bridge's thread. The JS callback is never answered, so
     * the page gets no reply.
     */
    public void onTriggered() {}

    @Override
    public final void onDestroy() {
      listener = null;
    }

    public interface ReplayListener {}
}
