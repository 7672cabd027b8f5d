/*
 * Converts a matrix tag model, made of an int style id, a string type and a hide flag, to and from
 * JSON. The interface methods cast and hand the model to the static helpers. Reading falls back to
 * 0, "" and false for missing keys, and writing leaves out exactly those defaults, so a tag at its
 * defaults writes no keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class MatrixTagJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fillFromJson((AdMatrixInfo.MatrixTag) model, json);
    }

    public static void fillFromJson(AdMatrixInfo.MatrixTag fromJson, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing styleId reads as 0, which toJsonObject then treats as unset.
        fromJson.styleId = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        fromJson.type = json.optString(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        if (fromJson.type == JSONObject.NULL) {
            fromJson.type = "";
        }
        // optBoolean gives false when the key is missing or its value is not a boolean or a
        // "true"/"false" string.
        fromJson.isHide = json.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[]{}));
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonObject((AdMatrixInfo.MatrixTag) model, json);
    }

    // Default values are left out of the output.
    public static JSONObject toJsonObject(AdMatrixInfo.MatrixTag matrixTag, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int styleId = matrixTag.styleId;
        if (styleId != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), styleId);
        }
        String type = matrixTag.type;
        if (type != null && !type.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), matrixTag.type);
        }
        boolean isHide = matrixTag.isHide;
        // Only true is written; false is the read default, so leaving it out still round-trips to
        // false.
        if (isHide) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), isHide);
        }
        return json;
    }
}
