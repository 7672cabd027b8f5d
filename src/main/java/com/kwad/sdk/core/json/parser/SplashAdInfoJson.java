/*
 * Translates the splash part of StatusInfo, a daily show count plus a nested SplashStyleControl
 * model, between JSON and StatusInfo.SplashAdInfo. The nested object is delegated to that model's
 * own parseJson and to JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * @see com.kwad.sdk.core.request.model.StatusInfo.SplashAdInfo
 */
public final class SplashAdInfoJson implements JsonParser {
    public static void parseFromJson(com.kwad.sdk.core.request.model.StatusInfo.SplashAdInfo splashAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The count falls back to 0 when the key is missing. A fresh SplashStyleControl is created
        // before it parses its nested object, so the previous instance is always discarded.
        splashAdInfo.dailyShowCount = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        splashAdInfo.splashStyleControl = new com.kwad.sdk.core.request.model.StatusInfo.SplashStyleControl();
        splashAdInfo.splashStyleControl.parseJson(jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static JSONObject writeToJson(com.kwad.sdk.core.request.model.StatusInfo.SplashAdInfo splashAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A zero count is omitted, and it parses back as 0, so the round trip still holds.
        if (splashAdInfo.dailyShowCount != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), splashAdInfo.dailyShowCount);
        }
        JsonUtils.putModel(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), splashAdInfo.splashStyleControl);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFromJson((StatusInfo.SplashAdInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((StatusInfo.SplashAdInfo) model, jSONObject);
    }
}
