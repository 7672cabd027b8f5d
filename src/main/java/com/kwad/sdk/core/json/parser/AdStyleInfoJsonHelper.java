/*
 * Maps an ad style model to and from JSON. fillFromJson builds five nested section models, has
 * each parse its own sub-object, and then reads one string and one boolean. buildJson writes the
 * five sections back and adds the string and the boolean only when they carry a value. The
 * instance methods cast the generic JsonModel and delegate to the static forms for the JsonParser
 * interface.
 */
package com.kwad.sdk.core.json.parser;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdStyleInfoJsonHelper
        implements JsonParser {
    /**
     * A null object leaves the model as it is. Otherwise all five sections are replaced by new
     * instances even when their sub-objects are missing, and parseJson then gets null.
     */
    public static void fillFromJson(AdStyleInfo adStyleInfo, JSONObject object) {

        if (object == null) {
            return;
        }
        adStyleInfo.playDetailInfo = new AdStyleInfo.PlayDetailInfo();
        adStyleInfo.playDetailInfo.parseJson(object.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adStyleInfo.playEndInfo = new AdStyleInfo.PlayEndInfo();
        adStyleInfo.playEndInfo.parseJson(object.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adStyleInfo.feedAdInfo = new AdStyleInfo.FeedAdInfo();
        adStyleInfo.feedAdInfo.parseJson(object.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adStyleInfo.adBrowseInfo = new AdStyleInfo.AdBrowseInfo();
        adStyleInfo.adBrowseInfo.parseJson(object.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adStyleInfo.extraDisplayInfo = new AdStyleInfo.ExtraDisplayInfo();
        adStyleInfo.extraDisplayInfo.parseJson(object.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // optString returns an empty string for a missing key, so an absent key leaves
        // playableExtraData as "".
        adStyleInfo.playableExtraData = object.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adStyleInfo.playableExtraData == JSONObject.NULL) {
            adStyleInfo.playableExtraData = "";
        }
        adStyleInfo.slideClick = object.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject buildJson(AdStyleInfo adStyleInfo, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        JsonUtils.putJsonModel(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleInfo.playDetailInfo);
        JsonUtils.putJsonModel(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleInfo.playEndInfo);
        JsonUtils.putJsonModel(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleInfo.feedAdInfo);
        JsonUtils.putJsonModel(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleInfo.adBrowseInfo);
        JsonUtils.putJsonModel(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleInfo.extraDisplayInfo);
        // Both null and empty strings are omitted, and either one reads back as "" through
        // optString.
        if (adStyleInfo.playableExtraData != null && !adStyleInfo.playableExtraData.equals("")) {
            JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleInfo.playableExtraData);
        }
        // slideClick is written only when true, and an absent key reads back as false.
        if (adStyleInfo.slideClick) {
            JsonUtils.putValue(object, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyleInfo.slideClick);
        }
        return object;
    }

    @Override
    public final void fillFromJson(JsonModel model, JSONObject object) {
        fillFromJson((AdStyleInfo) model, object);
    }

    @Override
    public final JSONObject buildJson(JsonModel model, JSONObject object) {
        return buildJson((AdStyleInfo) model, object);
    }
}
