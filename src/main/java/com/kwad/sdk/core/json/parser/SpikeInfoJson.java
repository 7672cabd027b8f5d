/*
 * Converts the end time and the two stock counts of AdProductInfo.SpikeInfo between JSON and the
 * model. Zero is never written, and after reading it cannot be told apart from an absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * @see AdProductInfo.SpikeInfo
 */
public final class SpikeInfoJson implements JsonParser {
    public static void parseFromJson(AdProductInfo.SpikeInfo spikeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // endTime is read as a long and the counts as ints. optLong and optInt give 0 for absent
        // keys and coerce numeric strings when they can.
        spikeInfo.endTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        spikeInfo.soldStock = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        spikeInfo.originalStock = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject writeToJson(AdProductInfo.SpikeInfo spikeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each value is tested against 0 separately, so soldStock 0 with originalStock 50 writes
        // only the originalStock key.
        if (spikeInfo.endTime != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), spikeInfo.endTime);
        }
        if (spikeInfo.soldStock != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), spikeInfo.soldStock);
        }
        if (spikeInfo.originalStock != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), spikeInfo.originalStock);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // Casts the generic model; a model of another type fails with ClassCastException.
        parseFromJson((AdProductInfo.SpikeInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((AdProductInfo.SpikeInfo) model, jSONObject);
    }
}
