/*
 * Reads and writes the fields of WebViewLoadMsg (a URL, an integer state and three text fields)
 * through a JSONObject whose keys come from StringDecoder.decode. The static parseFromJson and
 * toJson hold all the logic. readJson and writeJson cast the JsonModel and forward to them for
 * callers working through JsonParser.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class WebViewLoadMsgConverter implements JsonParser {
    public static void parseFromJson(WebViewLoadMsg webViewLoadMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString gives an empty string for an absent key. toJson omits exactly that value, so
        // an empty url is preserved across a write and a read.
        webViewLoadMsg.url = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewLoadMsg.url == JSONObject.NULL) {
            webViewLoadMsg.url = "";
        }
        // state falls back to 0 when the key is missing or not numeric.
        webViewLoadMsg.state = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // interval and costTime are kept as strings, so a numeric JSON value such as 120 is read
        // by optString as its text form "120".
        webViewLoadMsg.interval = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewLoadMsg.interval == JSONObject.NULL) {
            webViewLoadMsg.interval = "";
        }
        webViewLoadMsg.failReason = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewLoadMsg.failReason == JSONObject.NULL) {
            webViewLoadMsg.failReason = "";
        }
        webViewLoadMsg.costTime = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewLoadMsg.costTime == JSONObject.NULL) {
            webViewLoadMsg.costTime = "";
        }
    }

    /**
     * Only non-default fields are added. With url "", state 2 and the other fields empty, the
     * output holds just the state key.
     */
    public static JSONObject toJson(WebViewLoadMsg webViewLoadMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = webViewLoadMsg.url;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewLoadMsg.url);
        }
        // A state of 0 is treated as unset and left out; optInt restores it as 0 on reading.
        if (webViewLoadMsg.state != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewLoadMsg.state);
        }
        String str2 = webViewLoadMsg.interval;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewLoadMsg.interval);
        }
        String str3 = webViewLoadMsg.failReason;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewLoadMsg.failReason);
        }
        String str4 = webViewLoadMsg.costTime;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewLoadMsg.costTime);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((WebViewLoadMsg) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewLoadMsg) jsonModel, jSONObject);
    }
}
