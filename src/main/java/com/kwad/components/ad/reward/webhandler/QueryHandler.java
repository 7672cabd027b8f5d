/*
 * Parses a page message into a WebViewState and passes it to the listener set by setListener.
 * onDestroy clears the listener.
 */
package com.kwad.components.ad.reward.webhandler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.bridge.model.WebViewState;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class QueryHandler implements BridgeHandler {

    public QueryListener listener;

    public final void setListener(QueryListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void handle(String s, @NonNull JsCallback callback) {
        // The listener is checked before parsing, so with no listener the payload is never parsed
        // and malformed JSON is not logged. A JSONException skips onQuery.
        if (this.listener != null) {
            WebViewState state = new WebViewState();
            try {
                state.parseJson(new JSONObject(s));
                listener.onQuery(state);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy() {
        listener = null;
    }

    public interface QueryListener {
        void onQuery(WebViewState state);
    }
}
