/*
 * Maps the single boolean flag of a LaunchData between a JSONObject and the model in both
 * directions. It can be used through the generic JsonParser interface or by calling the static
 * helpers directly.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * @see com.kwad.components.ad.reward.webhandler.LaunchHandler.LaunchData
 */
public final class RewardInteractionJson implements JsonParser {
    /**
     * Leaves the model untouched when the JSON is null. Otherwise the flag is always overwritten,
     * and optBoolean yields false when the key is absent or not a boolean.
     */
    public static void parseFromJson(com.kwad.components.ad.reward.webhandler.LaunchHandler.LaunchData launchData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        launchData.shouldClose = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject writeToJson(com.kwad.components.ad.reward.webhandler.LaunchHandler.LaunchData launchData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only a true flag is written, so false round-trips as an omitted key that parseFromJson
        // reads back as false.
        if (launchData.shouldClose) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), launchData.shouldClose);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFromJson((com.kwad.components.ad.reward.webhandler.LaunchHandler.LaunchData) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((com.kwad.components.ad.reward.webhandler.LaunchHandler.LaunchData) model, jSONObject);
    }
}
