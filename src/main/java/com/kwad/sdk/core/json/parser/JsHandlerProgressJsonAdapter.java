/*
 * Converts a ProgressHandler.ProgressData's progress, status and byte total to and from a
 * JSONObject, skipping zero values when writing. The JsonParser overrides cast the model and
 * forward to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class JsHandlerProgressJsonAdapter implements JsonParser {
    public static void fromJson(com.kwad.components.core.webview.jshandler.ProgressHandler.ProgressData progressData, JSONObject json) {
        if (json == null) {
            return;
        }
        // optDouble gives NaN, not 0, for a missing key. NaN passes the != 0.0 check in toJson, so
        // it is handed on to JsonUtils.putValue.
        progressData.progress = json.optDouble(ByteStringDecoder.decode(new byte[0], new byte[0]));
        progressData.status = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        progressData.totalBytes = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    }

    public static JSONObject toJson(com.kwad.components.core.webview.jshandler.ProgressHandler.ProgressData progressData, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // Only a progress equal to 0.0 is omitted, which includes -0.0, while 0.5 is written.
        // Reading an omitted progress back gives NaN rather than 0.0.
        if (progressData.progress != 0.0d) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), progressData.progress);
        }
        if (progressData.status != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), progressData.status);
        }
        // totalBytes is read with optLong, so a missing key gives 0 and the key is again omitted
        // on write.
        if (progressData.totalBytes != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), progressData.totalBytes);
        }
        return result;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((com.kwad.components.core.webview.jshandler.ProgressHandler.ProgressData) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((com.kwad.components.core.webview.jshandler.ProgressHandler.ProgressData) jsonModel, json);
    }
}
