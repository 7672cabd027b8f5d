/*
 * Copies experiment parameters between an ABParams object and a JSONObject in both directions. The
 * static parseFromJson reads each field with optInt or optString, so absent keys become 0 or an
 * empty string. The static toJson writes only fields that differ from those defaults and creates
 * the JSONObject when none is given. The instance methods satisfy JsonParser by casting the
 * JsonModel to ABParams, so any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ABParamsParser implements JsonParser {
    public static void parseFromJson(ABParams abParams, JSONObject jsonObject) {
        // A null JSON leaves every field of abParams as it was rather than resetting it.
        if (jsonObject == null) {
            return;
        }

        abParams.videoBlackAreaClick =
                jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        abParams.videoBlackAreaNewStyle =
                jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        abParams.drawActionBarTimes =
                jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (abParams.drawActionBarTimes == JSONObject.NULL) {
            abParams.drawActionBarTimes = "";
        }
        abParams.showVideoAtH5 =
                jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        abParams.playableStyle =
                jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The same json instance passed in is filled and returned, so callers can merge several models
     * into one object.
     */
    public static JSONObject toJson(ABParams abParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Zero and empty values are skipped, and a missing key parses back to 0 or "", so a round
        // trip through toJson and parseFromJson keeps the same values.
        if (abParams.videoBlackAreaClick != 0) {
            JsonUtils.putValue(json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    abParams.videoBlackAreaClick);
        }
        if (abParams.videoBlackAreaNewStyle != 0) {
            JsonUtils.putValue(json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    abParams.videoBlackAreaNewStyle);
        }
        if (abParams.drawActionBarTimes != null && !abParams.drawActionBarTimes.equals("")) {
            JsonUtils.putValue(
                    json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    abParams.drawActionBarTimes);
        }
        if (abParams.showVideoAtH5 != 0) {
            JsonUtils.putValue(json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    abParams.showVideoAtH5);
        }
        if (abParams.playableStyle != 0) {
            JsonUtils.putValue(json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    abParams.playableStyle);
        }
        return json;
    }

    @Override
    public final void parseFromJson(JsonModel object, JSONObject json) {
        parseFromJson((ABParams) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return ABParamsParser.toJson((ABParams) object, json);
    }
}
