/*
 * Converts the coupon activity configuration to and from a JSONObject. parseFields reads three
 * ints and three strings, then builds three nested models (two TemplateConfig and one
 * ActivityInfo) and has each parse its own sub-object. buildJson writes the scalars only when they
 * are non-zero or non-empty, then always hands the nested models to JsonUtils.putModel. Every key
 * is decoded by ByteStringDecoder at the point of use. fromJson and toJson only cast the generic
 * JsonModel and delegate, so any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class CouponActiveConfigConverter implements JsonParser {
    @Override
    public final void fromJson(JsonModel targetClass, JSONObject json) {
        parseFields((SdkConfigData.CouponActiveConfig) targetClass, json);
    }

    /**
     * A null json returns before any field is touched. Otherwise each scalar and each nested model
     * is replaced, even when its key is absent.
     */
    public static void parseFields(SdkConfigData.CouponActiveConfig targetClass, JSONObject json) {
        if (json == null) {
            return;
        }

        // optInt gives 0 for a missing key, so popUpShowTimeSeconds, videoThreshold and
        // videoSeconds fall back to 0.
        targetClass.popUpShowTimeSeconds =
                json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // optString returns an empty string for an absent key. A missing title therefore ends up
        // as "" rather than null.
        targetClass.title =
                json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (targetClass.title == JSONObject.NULL) {
            targetClass.title = "";
        }
        targetClass.secondTitle =
                json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (targetClass.secondTitle == JSONObject.NULL) {
            targetClass.secondTitle = "";
        }
        targetClass.bottomTitle =
                json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (targetClass.bottomTitle == JSONObject.NULL) {
            targetClass.bottomTitle = "";
        }
        targetClass.videoThreshold =
                json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        targetClass.videoSeconds =
                json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A new TemplateConfig replaces the old one on every parse. optJSONObject passes null when
        // the key is missing or does not hold an object, so the result then depends on
        // TemplateConfig.parseJson.
        targetClass.couponOpenConfig = new TemplateConfig();
        targetClass.couponOpenConfig.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));

        targetClass.couponInfoConfig = new TemplateConfig();
        targetClass.couponInfoConfig.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));

        // Like the two configs above, activityInfo is always a fresh instance. Its own parseJson
        // receives null whenever the sub-object is missing.
        targetClass.activityInfo = new ActivityInfo();
        targetClass.activityInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public final JSONObject toJson(JsonModel targetClass, JSONObject json) {
        return buildJson((SdkConfigData.CouponActiveConfig) targetClass, json);
    }

    /**
     * A null json is replaced by a new object. A given one is filled in place and also returned.
     */
    public static JSONObject buildJson(SdkConfigData.CouponActiveConfig targetClass, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        if (targetClass.popUpShowTimeSeconds != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.popUpShowTimeSeconds);
        }
        // Strings are written only when they are non-null and non-empty. This matches the "" that
        // optString yields for a missing key, so an empty title round-trips as no key.
        if (targetClass.title != null && !targetClass.title.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.title);
        }
        if (targetClass.secondTitle != null && !targetClass.secondTitle.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.secondTitle);
        }
        if (targetClass.bottomTitle != null && !targetClass.bottomTitle.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.bottomTitle);
        }
        if (targetClass.videoThreshold != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.videoThreshold);
        }
        if (targetClass.videoSeconds != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.videoSeconds);
        }
        // Unlike the scalars, the nested models get no check here, so whether a null model adds a
        // key depends on JsonUtils.putModel.
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.couponOpenConfig);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.couponInfoConfig);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.activityInfo);
        return json;
    }
}
