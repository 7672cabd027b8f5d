/*
 * Converts an AdInfo.AdTrackInfo, an int type plus a list of URL strings, to and from JSON. The
 * instance methods cast a generic JsonModel and hand it to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdTrackInfoJsonParser implements JsonParser {
    /**
     * A null object leaves the info untouched. Otherwise urls is replaced by a new list, which
     * stays empty when the array is missing.
     */
    public static void fromJson(AdInfo.AdTrackInfo adTrackInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        adTrackInfo.type = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTrackInfo.urls = new ArrayList<>();
        JSONArray urlArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (urlArray != null) {
            for (int i = 0; i < urlArray.length(); i++) {
                // Each element is cast to String, so a number, nested object or JSON null in the
                // array throws ClassCastException.
                adTrackInfo.urls.add((String) urlArray.opt(i));
            }
        }
    }

    public static JSONObject toJson(AdInfo.AdTrackInfo adTrackInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int type = adTrackInfo.type;
        // A type of 0 is left out and read back as 0 by optInt. The urls list is written on every
        // call.
        if (type != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), type);
        }
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTrackInfo.urls);
        return json;
    }

    @Override
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((AdInfo.AdTrackInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdInfo.AdTrackInfo) model, json);
    }
}
