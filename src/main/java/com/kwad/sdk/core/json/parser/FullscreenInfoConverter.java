/*
 * Moves a FullscreenInfo's long duration and int count to and from a JSONObject, using keys from
 * ByteStringDecoder. Missing entries read as 0, and zero values are not written, so omission and
 * zero mean the same thing. The JsonModel overrides cast the model and delegate to the static
 * pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.fullscreen.model.FullscreenInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class FullscreenInfoConverter implements JsonParser {

    public static void parseJson(FullscreenInfo fullscreenInfo, JSONObject json) {
        if (json == null) return;

        // optLong keeps the full 64-bit range of duration; an absent key gives 0L.
        fullscreenInfo.duration = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        fullscreenInfo.count = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(FullscreenInfo fullscreenInfo, JSONObject json) {
        // A caller-supplied json is extended and returned; null yields a fresh object.
        if (json == null) json = new JSONObject();

        if (fullscreenInfo.duration != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), fullscreenInfo.duration);
        }
        if (fullscreenInfo.count != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), fullscreenInfo.count);
        }

        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // The cast throws ClassCastException unless the model is a FullscreenInfo.
        parseJson((FullscreenInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((FullscreenInfo) model, jsonObject);
    }
}
