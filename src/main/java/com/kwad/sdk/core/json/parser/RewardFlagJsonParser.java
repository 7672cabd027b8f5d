/*
 * Reads and writes the single boolean visible flag of a VisibilityHandler.VisibilityResult as
 * JSON. The static methods hold the logic and the JsonParser overrides cast the model and call
 * them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.webhandler.VisibilityHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardFlagJsonParser implements JsonParser {
    public static void fromJson(VisibilityHandler.VisibilityResult visibilityResult, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean returns false when the entry is missing, so an absent entry reads as not
        // visible.
        visibilityResult.visible = json.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
    }

    public static JSONObject toJson(VisibilityHandler.VisibilityResult visibilityResult, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        boolean visible = visibilityResult.visible;
        // Only true is written; false is left out and reads back as false through optBoolean.
        if (visible) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), visible);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((VisibilityHandler.VisibilityResult) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((VisibilityHandler.VisibilityResult) model, json);
    }
}
