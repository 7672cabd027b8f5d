/*
 * Maps a JsHandlerStatus's status and progress ints to and from a JSONObject. readFromJson and
 * writeToJson carry the logic. parseJson and toJson cast the JsonModel and forward to them, so
 * they must only receive JsHandlerStatus instances.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

import com.kwad.components.core.webview.jshandler.jshandler.JsHandlerStatus;

public final class StatusProgressHolder implements JsonParser {
    public static void readFromJson(JsHandlerStatus jsHandlerStatus, JSONObject jsonObject) {
        // Both fields are set from opt lookups, so a missing key gives 0 and a null object leaves
        // them untouched.
        if (jsonObject != null) {
            jsHandlerStatus.status = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}));
            jsHandlerStatus.progress = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public static JSONObject writeToJson(JsHandlerStatus jsHandlerStatus, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A zero field is not written; for example status 2 with progress 0 yields an object
        // carrying only the status entry, and reading it back gives progress 0 again.
        if (jsHandlerStatus.status != 0) {
            JsonUtils.putValue(jsonObject,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    jsHandlerStatus.status);
        }
        if (jsHandlerStatus.progress != 0) {
            JsonUtils.putValue(jsonObject,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    jsHandlerStatus.progress);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((JsHandlerStatus) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((JsHandlerStatus) jsonModel, jsonObject);
    }
}
