/*
 * Maps a PlayStats record's count and time to and from a JSONObject under keys produced by
 * ByteStringDecoder. Parsing fills the model in place and skips a null object. Serializing leaves
 * out zero values, and the JsonParser overrides cast the generic model and call the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.stats.PlayStats;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class PlayStatsParser implements JsonParser {
    public static void parsePlayStats(PlayStats playStats, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Absent keys read as 0, which is exactly what toPlayStatsJson omits, so a record with
        // count 0 and time 0 round-trips through an empty object.
        playStats.count = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        playStats.time = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns jsonObject, or a new object when it is null; a count of 5 with a time of 0 writes
     * only the count key.
     */
    public static JSONObject toPlayStatsJson(PlayStats playStats, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (playStats.count != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), playStats.count);
        }
        if (playStats.time != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), playStats.time);
        }
        return jsonObject;
    }

    /**
     * Casts to PlayStats, throwing ClassCastException for any other JsonModel type.
     */
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parsePlayStats((PlayStats) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toPlayStatsJson((PlayStats) jsonModel, jsonObject);
    }
}
