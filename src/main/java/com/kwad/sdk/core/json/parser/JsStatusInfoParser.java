/*
 * Carries a JsStatusInfo, an int status plus an error message, across JSON. fromJson overwrites
 * both fields unless the object is null. toJson writes into the given object or a new one, and
 * omits a zero status and a null or empty message.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsStatusHandler.JsStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class JsStatusInfoParser implements JsonParser {

    public static void fromJson(JsStatusInfo jsStatusInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing status reads as 0, the same value toJson drops, so a status of 0 and an absent
        // key cannot be told apart.
        jsStatusInfo.status = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        jsStatusInfo.errorMsg = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsStatusInfo.errorMsg == JSONObject.NULL) {
            jsStatusInfo.errorMsg = "";
        }
    }

    public static JSONObject toJson(JsStatusInfo jsStatusInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (jsStatusInfo.status != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsStatusInfo.status);
        }
        // errorMsg is omitted when null or empty, so a null message comes back as an empty string
        // after a round trip.
        if (jsStatusInfo.errorMsg != null && !jsStatusInfo.errorMsg.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsStatusInfo.errorMsg);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((JsStatusInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((JsStatusInfo) jsonModel, jsonObject);
    }
}
