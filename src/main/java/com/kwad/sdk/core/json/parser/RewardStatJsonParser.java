/*
 * Maps RewardStat's long duration and int count to and from a JSONObject, with the JsonParser
 * overrides casting the JsonModel and delegating to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.stat.RewardStat;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardStatJsonParser implements JsonParser {

    /**
     * Does nothing on a null object; otherwise a missing key sets duration or count to 0.
     */
    public static void parseJson(RewardStat rewardStat, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rewardStat.duration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rewardStat.count = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes into the given object, or a new one when it is null, and returns it. Zero values are
     * skipped: duration 0 with count 5 produces a single key, and parsing that gives back duration
     * 0 and count 5.
     */
    public static JSONObject toJson(RewardStat rewardStat, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rewardStat.duration != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardStat.duration);
        }
        if (rewardStat.count != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardStat.count);
        }
        return jSONObject;
    }

    /**
     * A model of any other type makes this cast throw ClassCastException.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((RewardStat) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((RewardStat) jsonModel, jSONObject);
    }
}
