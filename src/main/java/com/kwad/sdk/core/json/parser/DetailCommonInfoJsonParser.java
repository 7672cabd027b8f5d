/*
 * Serializes the three int settings of AdStyleInfo.PlayDetailInfo.DetailCommonInfo to and from a
 * JSONObject. Reading uses optInt, so any missing or non-numeric key becomes 0, and writing omits
 * every field equal to 0; the two rules together make 0 the shared meaning of absent. The
 * interface overrides cast the model and forward to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class DetailCommonInfoJsonParser implements JsonParser {
    public static void fromJson(AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailCommonInfo, JSONObject json) {
        // A null object returns immediately and leaves the fields unchanged.
        if (json == null) {
            return;
        }
        detailCommonInfo.middleEndcardShowTime = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        detailCommonInfo.rewardFullClickSwitch = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        detailCommonInfo.rewardInteractionType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailCommonInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int middleEndcardShowTime = detailCommonInfo.middleEndcardShowTime;
        // Only nonzero values are written; e.g. middleEndcardShowTime 5 is stored under its key,
        // while 0 leaves the key out.
        if (middleEndcardShowTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), middleEndcardShowTime);
        }
        int rewardFullClickSwitch = detailCommonInfo.rewardFullClickSwitch;
        if (rewardFullClickSwitch != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardFullClickSwitch);
        }
        int rewardInteractionType = detailCommonInfo.rewardInteractionType;
        if (rewardInteractionType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardInteractionType);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        // Passing a model of another type throws ClassCastException here.
        fromJson((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) model, json);
    }
}
