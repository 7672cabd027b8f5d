/*
 * Converts an action-bar info model to and from a JSONObject. fromJson and toJson cast the generic
 * JsonModel and pass it to the static parseFields and buildJson, which read and write three long
 * timing fields. Each key is decoded by ByteStringDecoder at every access. Reading sets every
 * field, but writing emits only non-zero ones, so a zero value round-trips as an absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ActionBarInfoConverter implements JsonParser {
    @Override
    public final void fromJson(JsonModel targetClass, JSONObject json) {
        parseFields((AdStyleInfo.PlayDetailInfo.ActionBarInfo) targetClass, json);
    }

    /**
     * A null json returns early and leaves the target as it was. Otherwise all three fields are
     * overwritten, and optLong gives 0 for a key that is missing or not numeric.
     */
    public static void parseFields(AdStyleInfo.PlayDetailInfo.ActionBarInfo targetClass, JSONObject json) {
        if (json == null) {
            return;
        }

        targetClass.translateBtnShowTime =
                json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        targetClass.lightBtnShowTime =
                json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        targetClass.cardShowTime =
                json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public final JSONObject toJson(JsonModel targetClass, JSONObject json) {
        return buildJson((AdStyleInfo.PlayDetailInfo.ActionBarInfo) targetClass, json);
    }

    /**
     * A null json gets a new object. A non-null one is filled in place and returned, so keys
     * already in it stay unless overwritten here.
     */
    public static JSONObject buildJson(AdStyleInfo.PlayDetailInfo.ActionBarInfo targetClass, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Zero is skipped because parseFields turns an absent key back into 0. For example, a
        // cardShowTime of 0 yields no key for it.
        if (targetClass.translateBtnShowTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.translateBtnShowTime);
        }
        if (targetClass.lightBtnShowTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.lightBtnShowTime);
        }
        if (targetClass.cardShowTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.cardShowTime);
        }
        return json;
    }
}
