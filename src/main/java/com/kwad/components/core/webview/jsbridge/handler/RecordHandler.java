/*
 * Parses each page message into a RecordModel and hands it to onRecord, an empty hook for
 * subclasses. Malformed JSON prints a stack trace and skips onRecord. The page callback is not
 * answered in either case.
 */
package com.kwad.components.core.webview.jsbridge.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jsbridge.model.RecordModel;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class RecordHandler implements BridgeHandler {
    public void onRecord(RecordModel recordModel) {
    }

    @Override
    public final void handle(String str, @NonNull JsCallback callback) {
        RecordModel recordModel = new RecordModel();
        try {
            recordModel.parseJson(new JSONObject(str));
            // Reached only after parseJson returns without throwing.
            onRecord(recordModel);
        } catch (JSONException e) {
            e.printStackTrace();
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
