/*
 * Converts an ActivityInfo to and from a JSONObject holding two integer fields, each stored under
 * a key returned by ByteStringDecoder. parseJson reads both with optInt, so a missing or
 * non-numeric entry becomes 0. toJson writes a field only when it is non-zero, so a 0 value is
 * left out and reads back as 0 anyway. The JsonModel overrides cast the model and hand off to the
 * static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ActivityInfoConverter implements JsonParser {

    /**
     * A null json returns at once and leaves the model's current values untouched, rather than
     * resetting them to 0.
     */
    public static void parseJson(ActivityInfo actionInfo, JSONObject json) {
        if (json == null) return;

        actionInfo.actTypeId = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        actionInfo.sceneTypeId = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(ActivityInfo actionInfo, JSONObject json) {
        // With a null json a new object is built; otherwise keys are added into the caller's
        // object, and that same object is returned.
        if (json == null) json = new JSONObject();

        if (actionInfo.actTypeId != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionInfo.actTypeId);
        }
        if (actionInfo.sceneTypeId != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionInfo.sceneTypeId);
        }

        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // The model must be an ActivityInfo, or the cast throws ClassCastException.
        parseJson((ActivityInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((ActivityInfo) model, jsonObject);
    }
}
