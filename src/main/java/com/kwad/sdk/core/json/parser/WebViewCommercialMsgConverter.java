/*
 * Maps WebViewCommercialMsg to and from a JSONObject: four string fields, two nested JSONObject
 * fields and a double rate, each under a key built with StringDecoder.decode. parseFromJson fills
 * the model from the object. toJson writes it back, skipping empty strings and a zero rate so that
 * defaults stay out of the output. readJson and writeJson are the JsonParser entry points and cast
 * the JsonModel, so passing another model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebViewCommercialMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class WebViewCommercialMsgConverter implements JsonParser {
    /**
     * A null input leaves every field of the model unchanged rather than resetting it.
     */
    public static void parseFromJson(WebViewCommercialMsg webViewCommercialMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webViewCommercialMsg.category = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewCommercialMsg.category == JSONObject.NULL) {
            webViewCommercialMsg.category = "";
        }
        webViewCommercialMsg.tag = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewCommercialMsg.tag == JSONObject.NULL) {
            webViewCommercialMsg.tag = "";
        }
        // optJSONObject returns null when the key is missing or holds a non-object value, so msg
        // and extraParam may be null after parsing.
        webViewCommercialMsg.msg = jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        webViewCommercialMsg.extraParam = jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        webViewCommercialMsg.eventId = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewCommercialMsg.eventId == JSONObject.NULL) {
            webViewCommercialMsg.eventId = "";
        }
        // optDouble yields NaN for an absent or non-numeric key. NaN is not equal to 0.0, so
        // toJson would then pass it on rather than skip it.
        webViewCommercialMsg.rate = jSONObject.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}));
        webViewCommercialMsg.suffixRatio = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewCommercialMsg.suffixRatio == JSONObject.NULL) {
            webViewCommercialMsg.suffixRatio = "";
        }
    }

    /**
     * Passing an existing object merges the fields into it and returns that same instance; passing
     * null makes a new one.
     */
    public static JSONObject toJson(WebViewCommercialMsg webViewCommercialMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = webViewCommercialMsg.category;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewCommercialMsg.category);
        }
        String str2 = webViewCommercialMsg.tag;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewCommercialMsg.tag);
        }
        // The two nested objects are written with no null check, unlike the strings and the rate.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewCommercialMsg.msg);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewCommercialMsg.extraParam);
        String str3 = webViewCommercialMsg.eventId;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewCommercialMsg.eventId);
        }
        if (webViewCommercialMsg.rate != 0.0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewCommercialMsg.rate);
        }
        String str4 = webViewCommercialMsg.suffixRatio;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), webViewCommercialMsg.suffixRatio);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((WebViewCommercialMsg) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewCommercialMsg) jsonModel, jSONObject);
    }
}
