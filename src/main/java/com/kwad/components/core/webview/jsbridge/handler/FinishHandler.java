/*
 * Turns a page's finish message into a FinishModel and hands it to a listener set through
 * setListener. With no listener, the message is dropped without being parsed. onDestroy clears the
 * listener so later messages are ignored. The page callback is never answered.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jsbridge.model.FinishModel;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class FinishHandler implements BridgeHandler {
    public FinishListener listener;

    public interface FinishListener {
        void onFinished(FinishModel finishModel);
    }

    public final void setListener(FinishListener finishListener) {
        this.listener = finishListener;
    }

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        if (this.listener != null) {
            FinishModel finishModel = new FinishModel();
            try {
                finishModel.parseJson(new JSONObject(str));
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                this.listener.onFinished(finishModel);
            }
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public final void onDestroy() {
        this.listener = null;
    }
}
