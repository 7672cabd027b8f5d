/*
 * Converts an AdMatrixInfo.RewardVideoInteractInfo and its nested StyleInfo to and from a
 * JSONObject. parseJson reads the five timing and limit integers with fallbacks that come from
 * decoding strings through ByteStringDecoder and parsing them with Integer. It reads style and the
 * message strings with plain opt getters, then builds a fresh StyleInfo from the nested object.
 * toJson writes the five timing fields every time, skips a zero style and empty strings, and
 * passes styleInfo to JsonUtils.putModel. The JsonParser overrides cast the generic model and
 * delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardVideoInteractJsonParser implements JsonParser {

    /**
     * A null json leaves every field as it was, including styleInfo. Otherwise each call replaces
     * styleInfo with a new instance, so a StyleInfo held from before is no longer referenced by
     * this object.
     */
    public static void parseJson(AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        rewardVideoInteractInfo.templateId = json.optString(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rewardVideoInteractInfo.templateId == JSONObject.NULL) {
            rewardVideoInteractInfo.templateId = "";
        }
        // When the key is absent or not numeric, the decoded fallback is used instead of 0. new
        // Integer throws NumberFormatException if the decoded fallback text is not a decimal
        // integer, which ends the parse with the earlier fields already assigned.
        rewardVideoInteractInfo.showTime = json.optInt(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        rewardVideoInteractInfo.duration = json.optInt(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        rewardVideoInteractInfo.rewardTime = json.optInt(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        rewardVideoInteractInfo.intervalShow = json.optInt(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        rewardVideoInteractInfo.dayMaxLimit =
                json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        // style has no fallback, so an absent key gives 0, which matches toJson leaving out a zero
        // style.
        rewardVideoInteractInfo.style = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rewardVideoInteractInfo.successfulMsg = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rewardVideoInteractInfo.successfulMsg == JSONObject.NULL) {
            rewardVideoInteractInfo.successfulMsg = "";
        }
        rewardVideoInteractInfo.errorMsg = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rewardVideoInteractInfo.errorMsg == JSONObject.NULL) {
            rewardVideoInteractInfo.errorMsg = "";
        }
        // A StyleInfo is created even when the nested key is absent; in that case optJSONObject
        // returns null and that null is what its parseJson receives.
        rewardVideoInteractInfo.styleInfo = new AdMatrixInfo.StyleInfo();
        rewardVideoInteractInfo.styleInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static JSONObject toJson(AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (rewardVideoInteractInfo.templateId != null && !rewardVideoInteractInfo.templateId.equals("")) {
            JsonUtils.putValue(json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoInteractInfo.templateId);
        }
        // These five are written without a zero check. parseJson gives them a decoded fallback
        // rather than 0, so a left-out 0 would read back as that fallback whenever the fallback is
        // non-zero.
        JsonUtils.putValue(json,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoInteractInfo.showTime);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoInteractInfo.duration);
        JsonUtils.putValue(json,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoInteractInfo.rewardTime);
        JsonUtils.putValue(json,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoInteractInfo.intervalShow);
        JsonUtils.putValue(json,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoInteractInfo.dayMaxLimit);
        // Unlike the timing fields, a zero style can be skipped, because parseJson restores an
        // absent style as 0.
        if (rewardVideoInteractInfo.style != 0) {
            JsonUtils.putValue(json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoInteractInfo.style);
        }
        if (rewardVideoInteractInfo.successfulMsg != null && !rewardVideoInteractInfo.successfulMsg.equals("")) {
            JsonUtils.putValue(json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoInteractInfo.successfulMsg);
        }
        if (rewardVideoInteractInfo.errorMsg != null && !rewardVideoInteractInfo.errorMsg.equals("")) {
            JsonUtils.putValue(json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoInteractInfo.errorMsg);
        }
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoInteractInfo.styleInfo);
        return json;
    }

    /**
     * Throws ClassCastException when jsonModel is not an AdMatrixInfo.RewardVideoInteractInfo.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((AdMatrixInfo.RewardVideoInteractInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdMatrixInfo.RewardVideoInteractInfo) jsonModel, json);
    }
}
