/*
 * Copies the three integer counters of a ViewStatsInfo between the object and a JSONObject, with
 * each key produced by ByteStringDecoder. Reads use optInt, so an absent key gives 0. Writes skip
 * zero counters, so a round trip still keeps the values. For example, counts 3, 0 and 5 write two
 * keys and read back as 3, 0 and 5. The interface overrides only cast the model and pass the call
 * on.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.stats.ViewStatsInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdStatsConverter implements JsonParser {

    /**
     * A null json is ignored and the existing counts stay as they are.
     */
    public static void parseJson(ViewStatsInfo adBaseFrameInfo, JSONObject json) {
        if (json == null) return;

        adBaseFrameInfo.firstCount = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adBaseFrameInfo.secondCount = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adBaseFrameInfo.thirdCount = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(ViewStatsInfo adBaseFrameInfo, JSONObject json) {
        // A null json is swapped for a new object; a non-null one is filled in place and returned.
        if (json == null) json = new JSONObject();

        if (adBaseFrameInfo.firstCount != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adBaseFrameInfo.firstCount);
        }
        if (adBaseFrameInfo.secondCount != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adBaseFrameInfo.secondCount);
        }
        if (adBaseFrameInfo.thirdCount != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adBaseFrameInfo.thirdCount);
        }

        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // A model of any type other than ViewStatsInfo fails the cast with ClassCastException.
        parseJson((ViewStatsInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((ViewStatsInfo) model, jsonObject);
    }
}
