/*
 * Parses each page message into an InfoModel and passes it to the listener given at construction.
 * A JSON error is logged and the model is still delivered, so the listener may receive a default
 * or partly filled InfoModel. A null listener leaves only the parsing step.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;
import com.kwad.sdk.core.webview.data.model.InfoModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class InfoHandler implements BridgeHandler {
    public InfoListener listener;

    public interface InfoListener {
        void onInfo(InfoModel infoModel);
    }

    public InfoHandler(InfoListener infoListener) {
        this.listener = infoListener;
    }

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        InfoModel infoModel = new InfoModel();
        try {
            infoModel.parseJson(new JSONObject(str));
        } catch (JSONException e) {
            KsLogger.printStackTrace(e);
        }
        InfoListener infoListener = this.listener;
        if (infoListener != null) {
            infoListener.onInfo(infoModel);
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
