/*
 * Maps AdStyleInfo.PlayEndInfo to and from a JSONObject: two int fields, type and
 * showLandingPage3, plus two nested models, AdWebCardInfo and EndTopToolBarInfo, which parse and
 * serialise themselves. The static methods hold the logic, and parse and toJson cast the JsonModel
 * and forward to them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.utils.JsonUtils;

public final class PlayEndInfoConverter implements JsonParser {
    public static void parsePlayEndInfo(AdStyleInfo.PlayEndInfo playEndInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Both ints fall back to 0 through optInt when absent or non-numeric, and the writer omits
        // 0, so an unset value survives a round trip as 0.
        playEndInfo.type = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        playEndInfo.showLandingPage3 = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // New nested objects are created on each parse, replacing earlier ones even when their
        // keys are missing from json.
        playEndInfo.adWebCardInfo = new AdStyleInfo.PlayEndInfo.AdWebCardInfo();
        playEndInfo.adWebCardInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        playEndInfo.endTopToolBarInfo = new AdStyleInfo.PlayEndInfo.EndTopToolBarInfo();
        playEndInfo.endTopToolBarInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static JSONObject toJsonPlayEndInfo(AdStyleInfo.PlayEndInfo playEndInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int type = playEndInfo.type;
        if (type != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), type);
        }
        int showLandingPage3 = playEndInfo.showLandingPage3;
        // Each int is checked separately and written only when non-zero. For example, type 0 with
        // showLandingPage3 1 writes just the second key.
        if (showLandingPage3 != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), showLandingPage3);
        }
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), playEndInfo.adWebCardInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), playEndInfo.endTopToolBarInfo);
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parse(JsonModel model, JSONObject json) {
        parsePlayEndInfo((AdStyleInfo.PlayEndInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonPlayEndInfo((AdStyleInfo.PlayEndInfo) model, json);
    }
}
