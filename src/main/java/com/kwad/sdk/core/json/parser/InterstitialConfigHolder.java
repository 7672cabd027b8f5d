/*
 * Serializes an InterstitialConfig's long lastTime and int count to JSON and back. The static
 * helpers do the work, and the JsonParser overrides cast the model and delegate to them. Zero
 * values are omitted on write, which loses nothing because optLong and optInt return 0 for a
 * missing key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

import com.kwad.components.ad.interstitial.config.InterstitialConfig;

public final class InterstitialConfigHolder implements JsonParser {
    public static void readFromJson(InterstitialConfig interstitialConfig, JSONObject jsonObject) {
        // With a null object both fields keep their current values; a missing key sets its field
        // to 0.
        if (jsonObject != null) {
            interstitialConfig.lastTime = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            interstitialConfig.count = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static JSONObject writeToJson(InterstitialConfig interstitialConfig, JSONObject jsonObject) {
        // When a target object is given, fields are added to it and that same instance is
        // returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long lastTime = interstitialConfig.lastTime;
        if (lastTime != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), lastTime);
        }
        int count = interstitialConfig.count;
        if (count != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), count);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((InterstitialConfig) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((InterstitialConfig) jsonModel, jsonObject);
    }
}
