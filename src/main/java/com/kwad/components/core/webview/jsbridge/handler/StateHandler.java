/*
 * Lets native code report a two-value state to the page. On a page call, the base handling runs
 * first, then the listener is told and receives this handler so it can reply through sendState.
 * sendState maps the boolean to an int in a StateModel and sends it. onDestroy runs the base
 * cleanup and drops the listener.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.JsonParsable;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import app.util.codec.ByteStringDecoder;

public final class StateHandler extends BaseHandler {
    public StateListener listener;

    public interface StateListener {
        void onState(StateHandler stateHandler);
    }

    public final void setListener(StateListener stateListener) {
        this.listener = stateListener;
    }

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        super.handle(str, callback);
        StateListener stateListener = this.listener;
        if (stateListener != null) {
            stateListener.onState(this);
        }
    }

    // Sends 1 for true and 2 for false.
    public final void sendState(boolean enabled) {
        int state;
        if (enabled) {
            state = 1;
        } else {
            state = 2;
        }
        StateModel stateModel = new StateModel();
        stateModel.state = state;
        send(stateModel);
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.listener = null;
    }

    /**
     * Marked with KsJson; the single int state field is its only data.
     */
    @KsJson
    public static class StateModel extends JsonParsable {
        public int state;
    }
}
