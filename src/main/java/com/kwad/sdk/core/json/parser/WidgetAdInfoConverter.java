/*
 * Moves AdStyleInfo.PlayDetailInfo.WidgetAdInfo between the model and JSON: an icon string, five
 * download and app label strings, and an integer type. parseFromJson reads each key built with
 * StringDecoder.decode, and toJson writes them back. readJson and writeJson adapt both methods to
 * the JsonParser interface by casting.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class WidgetAdInfoConverter implements JsonParser {
    public static void parseFromJson(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        widgetAdInfo.widgetAdIcon = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (widgetAdInfo.widgetAdIcon == JSONObject.NULL) {
            widgetAdInfo.widgetAdIcon = "";
        }
        // Each label uses the two-argument optString, so a missing key takes the decoded fallback
        // string instead of an empty one. The icon has no fallback.
        widgetAdInfo.downloadStartLabel = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), new String(StringDecoder.decode(new byte[]{}, new byte[]{})));
        widgetAdInfo.downloadOngoingLabel = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), new String(StringDecoder.decode(new byte[]{}, new byte[]{})));
        widgetAdInfo.downloadResumeLabel = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), new String(StringDecoder.decode(new byte[]{}, new byte[]{})));
        widgetAdInfo.installAppLabel = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), new String(StringDecoder.decode(new byte[]{}, new byte[]{})));
        widgetAdInfo.openAppLabel = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), new String(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // type reads as 0 when the key is missing or non-numeric.
        widgetAdInfo.type = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(AdStyleInfo.PlayDetailInfo.WidgetAdInfo widgetAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The icon is written only when it is non-null and non-empty, so an empty icon still
        // parses back as an empty string after a round trip.
        String str = widgetAdInfo.widgetAdIcon;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), widgetAdInfo.widgetAdIcon);
        }
        // The five labels are written unconditionally. A parsed fallback value is therefore
        // emitted on the next write and read back as an explicit value rather than through the
        // fallback.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), widgetAdInfo.downloadStartLabel);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), widgetAdInfo.downloadOngoingLabel);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), widgetAdInfo.downloadResumeLabel);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), widgetAdInfo.installAppLabel);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), widgetAdInfo.openAppLabel);
        // A type of 0 is left out, and parseFromJson restores it as 0 through optInt.
        if (widgetAdInfo.type != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), widgetAdInfo.type);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdStyleInfo.PlayDetailInfo.WidgetAdInfo) jsonModel, jSONObject);
    }
}
