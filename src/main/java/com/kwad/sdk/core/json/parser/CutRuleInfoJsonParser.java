/*
 * Maps the three int fields of AdInfo.CutRuleInfo to and from a JSONObject, with the instance
 * overrides casting a generic JsonModel and forwarding to the static pair. Zero is treated as
 * absent in both directions, so a value of 0 survives a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class CutRuleInfoJsonParser implements JsonParser {
    public static void fromJson(AdInfo.CutRuleInfo cutRuleInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt yields 0 for a missing or non-numeric key, which matches toJson leaving zero
        // fields out.
        cutRuleInfo.picHeight = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        cutRuleInfo.viewTopMargin = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        cutRuleInfo.safeAreaHeight = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(AdInfo.CutRuleInfo cutRuleInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int picHeight = cutRuleInfo.picHeight;
        // Zero is skipped; e.g. picHeight 0 produces no key, and reading it back gives 0 again
        // through optInt.
        if (picHeight != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), picHeight);
        }
        int viewTopMargin = cutRuleInfo.viewTopMargin;
        if (viewTopMargin != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), viewTopMargin);
        }
        int safeAreaHeight = cutRuleInfo.safeAreaHeight;
        if (safeAreaHeight != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), safeAreaHeight);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        // A model of any other type makes this cast throw ClassCastException.
        fromJson((AdInfo.CutRuleInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdInfo.CutRuleInfo) model, json);
    }
}
