/*
 * Turns a visibility message from the page into a call to onVisibleChanged on the UI thread. That
 * hook is empty here and is overridden by subclasses to react. The callback is never answered and
 * no state is kept, so onDestroy has nothing to release.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.JsonParsable;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;
import com.kwad.sdk.utils.UiThreadUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class VisibilityHandler implements BridgeHandler {

    @NonNull
    @Override
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void handle(final String s, @NonNull JsCallback callback) {
        // Parsing happens inside the posted Runnable, so it also runs on the UI thread, after
        // handle has returned.
        UiThreadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any failure, including malformed JSON, reports false. A broken message is
                // therefore treated as hidden, not dropped.
                boolean visible = false;
                try {
                    VisibilityResult result = new VisibilityResult();
                    result.parseJson(new JSONObject(s));
                    visible = result.visible;
                } catch (Exception ignore) {
                }
                onVisibleChanged(visible);
            }
        });
    }

    public void onVisibleChanged(boolean visible) {
    }

    @Override
    public final void onDestroy() {
    }

    @KsJson
    public static class VisibilityResult extends JsonParsable {
        public boolean visible;
    }
}
