/*
 * Converts an instance of com.kwad.components.ad.interstitial.b.a to JSON and back, covering its
 * long field gd and int field iW. readFromJson and writeToJson do the mapping; parseJson and
 * toJson cast the JsonModel to that type and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

import com.kwad.components.ad.interstitial.b.a;

public final class InterstitialInfoHolder implements JsonParser {
    public static void readFromJson(a dailyCounter, JSONObject jsonObject) {
        // A null object is ignored, so the model keeps its existing gd and iW.
        if (jsonObject != null) {
            dailyCounter.gd = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            dailyCounter.iW = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static JSONObject writeToJson(a dailyCounter, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long lastTime = dailyCounter.gd;
        // Zero is skipped on write; since optLong and optInt return 0 for a missing key, reading
        // the result restores the same 0.
        if (lastTime != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), lastTime);
        }
        int count = dailyCounter.iW;
        if (count != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), count);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((a) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((a) jsonModel, jsonObject);
    }
}
