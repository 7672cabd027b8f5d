/*
 * Carries a WebViewData's single data string to and from a JSONObject. fromJson fills it through
 * optString, and toJson writes it only when it is non-empty. The interface overrides cast the
 * model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewDataJsonAdapter implements JsonParser {
    public static void fromJson(com.kwad.components.core.webview.handler.model.WebViewData webViewData, JSONObject json) {
        // A null object leaves data unchanged, so it may still be null afterwards.
        if (json == null) {
            return;
        }
        webViewData.data = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (webViewData.data == JSONObject.NULL) {
            webViewData.data = "";
        }
    }

    public static JSONObject toJson(com.kwad.components.core.webview.handler.model.WebViewData webViewData, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // An empty or null data string produces no key, and reading that object back gives an
        // empty string.
        if (webViewData.data != null && !webViewData.data.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), webViewData.data);
        }
        return result;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        // Casting throws ClassCastException for any other JsonModel type.
        fromJson((com.kwad.components.core.webview.handler.model.WebViewData) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((com.kwad.components.core.webview.handler.model.WebViewData) jsonModel, json);
    }
}
