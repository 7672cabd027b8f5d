/*
 * Maps the single int status of a WebStatusInfo to and from JSON. The JsonParser overrides cast
 * the generic model and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.page.model.WebStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebStatusInfoParser implements JsonParser {

    public static void fromJson(WebStatusInfo webStatusInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing key sets status to 0, overwriting any earlier value.
        webStatusInfo.status = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(WebStatusInfo webStatusInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // 0 is treated as unset and left out, so a status of 0 and an absent key read back the
        // same.
        if (webStatusInfo.status != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webStatusInfo.status);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((WebStatusInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((WebStatusInfo) jsonModel, jsonObject);
    }
}
