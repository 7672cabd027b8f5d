/*
 * Serialises the single count field of WebViewCounter. The reader falls back to a default taken
 * from a decoded string. The writer always emits count, even when it is 0, unlike the sibling
 * parsers that skip zero values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.handler.WebViewCounter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewCounterJsonParser implements JsonParser {
    /**
     * When the JSON is non-null the count is always reassigned. The fallback is built with new
     * Integer(String), which throws NumberFormatException if the decoded text is not a decimal
     * integer. That decoding runs on every call, even when the key is present, because arguments
     * are evaluated first.
     */
    public static void parseFromJson(WebViewCounter webViewCounter, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The default value is itself stored as a decoded string and parsed to an int.
        webViewCounter.count = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
    }

    public static JSONObject toJson(WebViewCounter webViewCounter, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // With no zero check here, a count of 0 is written explicitly rather than left to the
        // reader's fallback.
        JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewCounter.count);
        return jSONObject;
    }

    /**
     * Throws ClassCastException for any model other than WebViewCounter.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((WebViewCounter) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewCounter) jsonModel, jSONObject);
    }
}
