/*
 * Reads and writes the creativeId and adStyle fields of CreativeInfo against a JSONObject, with
 * keys produced by ByteStringDecoder. The JsonParser overrides cast the generic model and delegate
 * to the two static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AdCreativeHandler.CreativeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class CreativeInfoParser implements JsonParser {
    public static void parseCreativeInfo(CreativeInfo creativeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Each opt call falls back to a default built by parsing another decoded string with new
        // Long or new Integer. That default is used only when the key is missing or unreadable,
        // but the string is parsed on every call.
        creativeInfo.creativeId = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Long(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        creativeInfo.adStyle = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Unlike the other parsers here, both fields are written unconditionally, so a creativeId of 0
     * still appears in the output. A null jsonObject is replaced by a new one, which is returned.
     */
    public static JSONObject toCreativeInfoJson(CreativeInfo creativeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), creativeInfo.creativeId);
        JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), creativeInfo.adStyle);
        return jsonObject;
    }

    /**
     * Casts to CreativeInfo and delegates; any other JsonModel type throws ClassCastException.
     */
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseCreativeInfo((CreativeInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toCreativeInfoJson((CreativeInfo) jsonModel, jsonObject);
    }
}
