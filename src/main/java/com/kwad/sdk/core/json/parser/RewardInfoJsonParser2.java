/*
 * Maps a RewardInfo's long and int fields to and from a JSONObject: the static parseJson and
 * toJson do the work, and the JsonParser overrides cast the generic model and delegate to them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.data.RewardInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardInfoJsonParser2 implements JsonParser {

    /**
     * A null json leaves rewardInfo unchanged, and an absent or non-numeric key reads as 0.
     */
    public static void parseJson(RewardInfo rewardInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        rewardInfo.longValue = json.optLong(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rewardInfo.intValue = json.optInt(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes into json, or into a new object when it is null, and returns it; a zero field is left
     * out, and parseJson reads the absent key back as 0.
     */
    public static JSONObject toJson(RewardInfo rewardInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (rewardInfo.longValue != 0) {
            JsonUtils.putValue(json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardInfo.longValue);
        }
        if (rewardInfo.intValue != 0) {
            JsonUtils.putValue(json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardInfo.intValue);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((RewardInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((RewardInfo) jsonModel, json);
    }
}
