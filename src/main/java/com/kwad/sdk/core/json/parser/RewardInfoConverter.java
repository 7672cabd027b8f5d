/*
 * Maps a RewardTaskInfo's two integer values to and from a JSONObject, with keys from
 * ByteStringDecoder. primaryValue has an explicit read fallback and is always written, even when
 * 0. secondaryValue defaults to 0 and is written only when non-zero. The JsonModel overrides cast
 * the model and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.RewardTaskInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardInfoConverter implements JsonParser {

    /**
     * A null json returns without changing either value.
     */
    public static void parseJson(RewardTaskInfo rewardInfo, JSONObject json) {
        if (json == null) return;

        // When the key is absent, optInt returns the fallback Integer parsed from a decoded string
        // rather than 0.
        rewardInfo.primaryValue = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
        );
        rewardInfo.secondaryValue = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(RewardTaskInfo rewardInfo, JSONObject json) {
        if (json == null) json = new JSONObject();

        // primaryValue is written with no zero check, so a 0 is kept in the output instead of
        // falling back to the read default.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardInfo.primaryValue);

        if (rewardInfo.secondaryValue != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardInfo.secondaryValue);
        }

        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // Any model other than RewardTaskInfo fails this cast with ClassCastException.
        parseJson((RewardTaskInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((RewardTaskInfo) model, jsonObject);
    }
}
