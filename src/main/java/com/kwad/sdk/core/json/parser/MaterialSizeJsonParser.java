/*
 * Maps the width and height of a material size model to and from JSON. The JsonParser methods cast
 * the model and hand it to the static helpers. Absent keys read as 0, and zero values are left out
 * when writing, so a side of 0 round-trips as a missing key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class MaterialSizeJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fillFromJson((AdInfo.MaterialSize) model, json);
    }

    /**
     * A null json returns early and keeps the model's current width and height; otherwise both are
     * overwritten, with 0 for any missing key.
     */
    public static void fillFromJson(AdInfo.MaterialSize fromJson, JSONObject json) {
        if (json == null) {
            return;
        }
        fromJson.width = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        fromJson.height = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[]{}));
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonObject((AdInfo.MaterialSize) model, json);
    }

    // Default values are left out of the output.
    public static JSONObject toJsonObject(AdInfo.MaterialSize materialSize, JSONObject json) {
        // When json is null a new object is built; otherwise the two sizes are added to the
        // caller's object.
        if (json == null) {
            json = new JSONObject();
        }
        int width = materialSize.width;
        // For a size of 1080 by 0 only the width key is written, and reading that object back sets
        // height to 0 again.
        if (width != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), width);
        }
        int height = materialSize.height;
        if (height != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), height);
        }
        return json;
    }
}
