/*
 * Moves a WebViewState's available flag and type code between a JSONObject and the model. The
 * static read and write methods treat false and 0 as defaults that are left out of the JSON. The
 * JsonParser overrides cast and delegate to them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.handler.model.WebViewState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class WebViewStateJsonParser2 implements JsonParser {
    
    /**
     * A null object leaves the state unchanged. Otherwise a missing available key becomes false
     * and a missing type becomes 0.
     */
    public static void parseWebViewState(WebViewState webViewState, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webViewState.available = jSONObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        webViewState.type = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    
    public static JSONObject toWebViewJson(WebViewState webViewState, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Writes only a true flag and a non-zero type. A state with available false and type 2
        // produces just the type key.
        if (webViewState.available) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewState.available);
        }
        if (webViewState.type != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewState.type);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast picks the static WebViewState overload; another model class throws
        // ClassCastException.
        parseWebViewState((WebViewState)jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toWebViewJson((WebViewState)jsonModel, jSONObject);
    }
}
