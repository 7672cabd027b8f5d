/*
 * Copies an AdCountInfo's lastTime and count between the model and a JSONObject. The JsonParser
 * overrides cast the JsonModel and call the static helpers, which callers may also use directly.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

import com.kwad.sdk.ad.count.model.AdCountInfo;

public final class TimeCountHolder implements JsonParser {
    public static void readFromJson(AdCountInfo adCountInfo, JSONObject jsonObject) {
        // A null object leaves the fields as they were; missing keys give 0.
        if (jsonObject != null) {
            adCountInfo.lastTime = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            adCountInfo.count = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static JSONObject writeToJson(AdCountInfo adCountInfo, JSONObject jsonObject) {
        // If the caller passes an object, its other entries stay and it is returned; otherwise a
        // new one is made. A zero lastTime or count is skipped, which reading reverses since
        // absent keys give 0.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long lastTime = adCountInfo.lastTime;
        if (lastTime != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), lastTime);
        }
        int count = adCountInfo.count;
        if (count != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), count);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((AdCountInfo) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((AdCountInfo) jsonModel, jsonObject);
    }
}
