/*
 * Moves the single string value of a ProgressHandler.Param between the model and a JSONObject.
 * fromJson reads it with optString, and toJson writes it only when it is non-empty. The interface
 * overrides cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class JsHandlerStringJsonAdapter implements JsonParser {
    public static void fromJson(com.kwad.components.core.webview.jshandler.ProgressHandler.Param param, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key gives an empty string rather than null.
        param.value = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (param.value == JSONObject.NULL) {
            param.value = "";
        }
    }

    public static JSONObject toJson(com.kwad.components.core.webview.jshandler.ProgressHandler.Param param, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // A null or empty value writes no key, so a null value comes back from a round trip as an
        // empty string.
        if (param.value != null && !param.value.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), param.value);
        }
        return result;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((com.kwad.components.core.webview.jshandler.ProgressHandler.Param) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((com.kwad.components.core.webview.jshandler.ProgressHandler.Param) jsonModel, json);
    }
}
