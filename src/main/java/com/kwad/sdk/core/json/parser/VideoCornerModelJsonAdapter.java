/*
 * Converts the four corner values of a KSAdJSCornerModel to and from a JSONObject: top-left,
 * top-right, bottom-right and bottom-left. fromJson reads each as a double, and toJson writes each
 * only when it is not 0.0. The JsonParser overrides cast the model and call the static versions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class VideoCornerModelJsonAdapter implements JsonParser {
    public static void fromJson(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel cornerModel, JSONObject json) {
        // On a null json all four corners keep their current values.
        if (json == null) {
            return;
        }
        // optDouble returns NaN for a missing key. An object holding only a top-left value
        // therefore leaves the other three corners NaN rather than 0.
        cornerModel.topLeft = json.optDouble(ByteStringDecoder.decode(new byte[0], new byte[0]));
        cornerModel.topRight = json.optDouble(ByteStringDecoder.decode(new byte[0], new byte[0]));
        cornerModel.bottomRight = json.optDouble(ByteStringDecoder.decode(new byte[0], new byte[0]));
        cornerModel.bottomLeft = json.optDouble(ByteStringDecoder.decode(new byte[0], new byte[0]));
    }

    public static JSONObject toJson(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel cornerModel, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // A corner of 0.0 is left out of the output, and reading that output back gives NaN for
        // the corner, not 0.0. Zero corners therefore do not survive a round trip.
        if (cornerModel.topLeft != 0.0d) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), cornerModel.topLeft);
        }
        if (cornerModel.topRight != 0.0d) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), cornerModel.topRight);
        }
        if (cornerModel.bottomRight != 0.0d) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), cornerModel.bottomRight);
        }
        if (cornerModel.bottomLeft != 0.0d) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), cornerModel.bottomLeft);
        }
        return result;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) jsonModel, json);
    }
}
