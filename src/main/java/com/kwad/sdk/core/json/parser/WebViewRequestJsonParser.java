/*
 * Maps WebViewBridgeModel.WebViewRequest, with its three string fields url, method and params, to
 * and from a JSONObject. Reading overwrites each field with optString, and writing skips any that
 * are null or empty. The interface overrides cast the JsonModel before calling the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.bridge.WebViewBridgeModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewRequestJsonParser implements JsonParser {

    /**
     * A null object returns with the request unchanged. Otherwise a missing key sets its field to
     * an empty string, so none of the three fields is null after parsing. optString turns a
     * non-string value into its text, so a number or nested object under these keys still arrives
     * as a string.
     */
    public static void parseJson(WebViewBridgeModel.WebViewRequest webViewRequest, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webViewRequest.url = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewRequest.url == JSONObject.NULL) {
            webViewRequest.url = "";
        }
        webViewRequest.method = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewRequest.method == JSONObject.NULL) {
            webViewRequest.method = "";
        }
        webViewRequest.params = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewRequest.params == JSONObject.NULL) {
            webViewRequest.params = "";
        }
    }

    /**
     * Fills the given object, or a new one when it is null, and returns it. Only non-empty strings
     * are written: a request with url set, method empty and params null yields one key, and
     * parsing it back gives an empty method and params.
     */
    public static JSONObject toJson(WebViewBridgeModel.WebViewRequest webViewRequest, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (webViewRequest.url != null && !webViewRequest.url.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewRequest.url);
        }
        if (webViewRequest.method != null && !webViewRequest.method.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewRequest.method);
        }
        if (webViewRequest.params != null && !webViewRequest.params.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewRequest.params);
        }
        return jSONObject;
    }

    /**
     * Throws ClassCastException unless jsonModel is a WebViewRequest; the toJson override below
     * relies on the same cast.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((WebViewBridgeModel.WebViewRequest) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewBridgeModel.WebViewRequest) jsonModel, jSONObject);
    }
}
