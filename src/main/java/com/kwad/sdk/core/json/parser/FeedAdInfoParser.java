/*
 * Converts the templateConfig string and heightRatio double of an AdStyleInfo.FeedAdInfo to and
 * from a JSONObject. The interface overrides cast the model and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.utils.JsonUtils;

public final class FeedAdInfoParser implements JsonParser {
    public static void parseFeedAdInfo(AdStyleInfo.FeedAdInfo feedAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        feedAdInfo.templateConfig = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (feedAdInfo.templateConfig == JSONObject.NULL) {
            feedAdInfo.templateConfig = "";
        }
        // optDouble returns NaN, not 0, when the key is missing or not numeric, so an absent ratio
        // parses as NaN.
        feedAdInfo.heightRatio = jSONObject.optDouble(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(AdStyleInfo.FeedAdInfo feedAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // An empty or null templateConfig is omitted, and parsing the result gives "" again.
        if (feedAdInfo.templateConfig != null && !feedAdInfo.templateConfig.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedAdInfo.templateConfig);
        }
        // Only an exact 0.0 is omitted, so a small ratio such as 0.001 is still written.
        if (feedAdInfo.heightRatio != 0.0d) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedAdInfo.heightRatio);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFeedAdInfo((AdStyleInfo.FeedAdInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdStyleInfo.FeedAdInfo) jsonModel, jSONObject);
    }
}
