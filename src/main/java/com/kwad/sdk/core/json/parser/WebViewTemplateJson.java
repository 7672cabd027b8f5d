/*
 * Moves a WebViewTemplateInfo's template id string between JSON and the model, serving as the
 * JsonParser for that type.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * @see com.kwad.components.core.webview.bridge.model.WebViewTemplateInfo
 */
public final class WebViewTemplateJson implements JsonParser {
    /**
     * A null object returns early and keeps the current id. A non-null object without the key sets
     * the id to the empty string.
     */
    public static void parseFromJson(com.kwad.components.core.webview.bridge.model.WebViewTemplateInfo webViewTemplateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webViewTemplateInfo.templateId = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewTemplateInfo.templateId == JSONObject.NULL) {
            webViewTemplateInfo.templateId = "";
        }
    }

    /**
     * Returns the object it was given, or a new one when given null, so calls can chain into a
     * shared object.
     */
    public static JSONObject writeToJson(com.kwad.components.core.webview.bridge.model.WebViewTemplateInfo webViewTemplateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = webViewTemplateInfo.templateId;
        // The id is written only when non-null and non-empty, so an empty id and an absent key are
        // equivalent after a round trip.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewTemplateInfo.templateId);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFromJson((com.kwad.components.core.webview.bridge.model.WebViewTemplateInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((com.kwad.components.core.webview.bridge.model.WebViewTemplateInfo) model, jSONObject);
    }
}
