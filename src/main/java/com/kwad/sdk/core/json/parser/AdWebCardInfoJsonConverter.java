/*
 * Converts the card fields of AdStyleInfo.PlayEndInfo.AdWebCardInfo to and from a JSONObject,
 * using keys produced by ByteStringDecoder.decode. The static fromJson reads longs, ints and
 * strings with opt getters, and the static toJson writes only fields that differ from their
 * defaults. The JsonParser instance methods cast the generic model and call those static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdWebCardInfoJsonConverter implements JsonParser {
    /**
     * A null object returns before any field is touched. Otherwise each field is assigned, with
     * missing keys becoming 0 or an empty string.
     */
    public static void fromJson(AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // typeLandscape and typePortrait are read with optLong, which gives 0 for a missing or
        // non-numeric value.
        adWebCardInfo.typeLandscape = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adWebCardInfo.typePortrait = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adWebCardInfo.cardUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adWebCardInfo.cardUrl == JSONObject.NULL) {
            adWebCardInfo.cardUrl = "";
        }
        adWebCardInfo.cardData = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adWebCardInfo.cardData == JSONObject.NULL) {
            adWebCardInfo.cardData = "";
        }
        // cardShowPlayCount is the only int field; the time fields next to it are read as longs.
        adWebCardInfo.cardShowPlayCount = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adWebCardInfo.cardShowTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adWebCardInfo.cardDelayTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes into the given object, or a new one when null is passed, and returns it.
     */
    public static JSONObject toJson(AdStyleInfo.PlayEndInfo.AdWebCardInfo adWebCardInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        long typeLandscape = adWebCardInfo.typeLandscape;
        // A zero long is left out, so typeLandscape = 0 writes no key and reads back as 0.
        if (typeLandscape != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), typeLandscape);
        }
        long typePortrait = adWebCardInfo.typePortrait;
        if (typePortrait != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), typePortrait);
        }
        String cardUrl = adWebCardInfo.cardUrl;
        // Both null and empty strings are skipped. After a round trip, a null cardUrl comes back
        // as an empty string.
        if (cardUrl != null && !cardUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adWebCardInfo.cardUrl);
        }
        String cardData = adWebCardInfo.cardData;
        if (cardData != null && !cardData.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adWebCardInfo.cardData);
        }
        int cardShowPlayCount = adWebCardInfo.cardShowPlayCount;
        if (cardShowPlayCount != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cardShowPlayCount);
        }
        long cardShowTime = adWebCardInfo.cardShowTime;
        if (cardShowTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cardShowTime);
        }
        long cardDelayTime = adWebCardInfo.cardDelayTime;
        if (cardDelayTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cardDelayTime);
        }
        // The returned object is the same instance the caller supplied, if one was supplied.
        return json;
    }

    /**
     * Throws ClassCastException if the model is a different JsonModel type.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((AdStyleInfo.PlayEndInfo.AdWebCardInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdStyleInfo.PlayEndInfo.AdWebCardInfo) jsonModel, json);
    }
}
