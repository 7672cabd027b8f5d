/*
 * Converts an AdMatrixInfo.RotateDegreeInfo, an angle and a direction held as ints, to and from a
 * JSONObject under two decoded keys; RotateInfoParser builds one such model for each of its three
 * axes.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RotateDegreeInfoParser implements JsonParser {
    public static void parseFromJson(AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo, JSONObject jsonObject) {
        // A null source leaves both fields unchanged.
        if (jsonObject == null) {
            return;
        }
        // Absent or non-numeric values read as 0.
        rotateDegreeInfo.rotateDegree = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rotateDegreeInfo.direction = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero values are left out, so a default model serialises to an empty object and parses
        // back to zeros.
        if (rotateDegreeInfo.rotateDegree != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rotateDegreeInfo.rotateDegree);
        }
        if (rotateDegreeInfo.direction != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rotateDegreeInfo.direction);
        }
        return jsonObject;
    }

    /**
     * The cast throws ClassCastException when given any other JsonModel type.
     */
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((AdMatrixInfo.RotateDegreeInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.RotateDegreeInfo) jsonModel, jsonObject);
    }
}
