/*
 * Reads and writes the nested interaction-info object of an AdMatrixInfo.FeedInfo. The inner JSON
 * goes to AdMatrixInfo.AdInteractionInfo's own parseJson, and the model is written back through
 * JsonUtils.putJsonModel. The interface overrides cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.utils.JsonUtils;

public final class FeedInfoParser implements JsonParser {
    public static void parseFeedInfo(AdMatrixInfo.FeedInfo feedInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A fresh AdInteractionInfo is created on every non-null parse, even when the key is
        // missing and optJSONObject gives null, so the field is replaced rather than updated in
        // place.
        feedInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        feedInfo.interactionInfo.parseJson(jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static JSONObject toJson(AdMatrixInfo.FeedInfo feedInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putJsonModel(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedInfo.interactionInfo);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFeedInfo((AdMatrixInfo.FeedInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMatrixInfo.FeedInfo) jsonModel, jSONObject);
    }
}
