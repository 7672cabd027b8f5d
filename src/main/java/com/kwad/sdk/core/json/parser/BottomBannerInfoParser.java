/*
 * Reads and writes the two int fields of AdMatrixInfo.BottomBannerInfo, the banner size type and
 * banner ad type, under keys made by ByteStringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class BottomBannerInfoParser implements JsonParser {
    public static void fromJson(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value.
        bottomBannerInfo.bannerSizeType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        bottomBannerInfo.bannerAdType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero values are left out; for example a size type of 0 is omitted and reads back as 0
        // through optInt's default, while 2 is written and reads back as 2.
        int bannerSizeType = bottomBannerInfo.bannerSizeType;
        if (bannerSizeType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bannerSizeType);
        }
        int bannerAdType = bottomBannerInfo.bannerAdType;
        if (bannerAdType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bannerAdType);
        }
        return json;
    }

    /**
     * These overrides cast the model and call the static versions above.
     */
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((AdMatrixInfo.BottomBannerInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdMatrixInfo.BottomBannerInfo) jsonModel, json);
    }
}
