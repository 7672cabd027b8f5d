/*
 * Carries the state of a WebViewDisplayInfo, two flags, an int show time and a long start time,
 * between JSON and the model. Reading overwrites every field and writing skips default values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * @see com.kwad.components.core.webview.bridge.model.WebViewDisplayInfo
 */
public final class WebViewDisplayJson implements JsonParser {
    public static void parseFromJson(com.kwad.components.core.webview.bridge.model.WebViewDisplayInfo webViewDisplayInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Every field is reassigned from the object, so parsing an empty JSONObject resets both
        // flags to false and both times to 0.
        webViewDisplayInfo.isDisplayed = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        webViewDisplayInfo.isClosed = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // showTime is read with optInt and startTime with optLong. A value above 2147483647
        // therefore survives only in startTime, since optInt would narrow it.
        webViewDisplayInfo.showTime = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        webViewDisplayInfo.startTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject writeToJson(com.kwad.components.core.webview.bridge.model.WebViewDisplayInfo webViewDisplayInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Flags are written only when true and times only when non-zero. For example, isClosed
        // true with showTime 0 yields a single key.
        if (webViewDisplayInfo.isDisplayed) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewDisplayInfo.isDisplayed);
        }
        if (webViewDisplayInfo.isClosed) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewDisplayInfo.isClosed);
        }
        if (webViewDisplayInfo.showTime != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewDisplayInfo.showTime);
        }
        if (webViewDisplayInfo.startTime != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewDisplayInfo.startTime);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFromJson((com.kwad.components.core.webview.bridge.model.WebViewDisplayInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((com.kwad.components.core.webview.bridge.model.WebViewDisplayInfo) model, jSONObject);
    }
}
