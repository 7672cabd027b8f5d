/*
 * Shares mute state with the page both ways. A page call is answered with the provider's current
 * state, and sendMuteState pushes a change through the base send path. If no provider is set, the
 * page call gets no direct answer beyond the base handling.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jsbridge.model.MuteState;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import app.util.codec.ByteStringDecoder;

public class MuteHandler extends BaseHandler {
    public MutedProvider mutedProvider;

    public interface MutedProvider {
        boolean isMuted();
    }

    public final void setMutedProvider(MutedProvider provider) {
        this.mutedProvider = provider;
    }

    @Override
    public void handle(String str, @NonNull JsCallback callback) {
        super.handle(str, callback);
        if (this.mutedProvider != null) {
            MuteState muteState = new MuteState();
            muteState.muted = this.mutedProvider.isMuted();
            callback.onSuccess(muteState);
        }
    }

    public final void sendMuteState(MuteState muteState) {
        super.send(muteState);
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
