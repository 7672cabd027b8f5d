/*
 * Reads and writes the single status value of a StatusHandler.StatusData through a JSONObject. The
 * JsonParser overrides cast the model and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class JsHandlerStatusJsonAdapter implements JsonParser {
    public static void fromJson(com.kwad.components.core.webview.jshandler.StatusHandler.StatusData statusData, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric status becomes 0.
        statusData.status = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    }

    public static JSONObject toJson(com.kwad.components.core.webview.jshandler.StatusHandler.StatusData statusData, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // A status of 0 writes nothing, so toJson with a null json and status 0 returns a new,
        // empty object.
        if (statusData.status != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), statusData.status);
        }
        return result;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((com.kwad.components.core.webview.jshandler.StatusHandler.StatusData) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((com.kwad.components.core.webview.jshandler.StatusHandler.StatusData) jsonModel, json);
    }
}
