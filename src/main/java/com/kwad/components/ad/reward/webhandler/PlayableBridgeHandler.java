/*
 * Relays JS status updates from the page's PlayableRegistry to the web page. The constructor
 * registers this handler as a listener when a registry exists, and each onJsStatus forwards the
 * info through send. onDestroy unregisters the handler and drops the registry, so no status is
 * relayed after teardown.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardPlayContext;
import com.kwad.components.core.playable.PlayableRegistry;
import com.kwad.components.core.webview.jsbridge.handler.BaseHandler;
import com.kwad.components.core.webview.jshandler.JsStatusHandler;

import app.util.codec.ByteStringDecoder;

public final class PlayableBridgeHandler extends BaseHandler implements JsStatusHandler.JsStatusListener {

    @Nullable
    public PlayableRegistry playable;

    @Override
    public final void onJsStatus(JsStatusHandler.JsStatusInfo info) {
        send(info);
    }

    public PlayableBridgeHandler(RewardPlayContext page) {
      // page must be non-null. A null registry is allowed and simply means nothing is ever
      // relayed.
      this.playable = page.playableRegistry;
        if (this.playable != null) {
            this.playable.addListener(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(playable!=null){
            playable.removeListener(this);
            playable = null;
        }
    }

    @NonNull
    @Override
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
