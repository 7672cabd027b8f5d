/*
 * Reads and writes an AdMatrixInfo.InterstitialCardInfo, which holds two nested models: an
 * interaction info and a cycle aggregate info. Reading builds each nested model fresh and hands it
 * its own sub-object to parse. Writing stores each nested model under its own decoded key through
 * JsonUtils.putModel. parseJson and toJson cast the JsonModel and call these helpers, so passing
 * any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class InterstitialCardInfoHolder implements JsonParser {
    public static void readFromJson(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Both nested fields are always replaced with new instances, even when a sub-object is
        // absent; optJSONObject then passes null to that instance's parseJson.
        AdMatrixInfo.AdInteractionInfo adInteractionInfo = new AdMatrixInfo.AdInteractionInfo();
        interstitialCardInfo.interactionInfo = adInteractionInfo;
        adInteractionInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo = new AdMatrixInfo.CycleAggregateInfo();
        interstitialCardInfo.cycleAggregateInfo = cycleAggregateInfo;
        cycleAggregateInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static JSONObject writeToJson(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Unlike the scalar holders, no default check is made here; a null nested model is passed
        // through to JsonUtils.putModel as is.
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                interstitialCardInfo.interactionInfo);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                interstitialCardInfo.cycleAggregateInfo);
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((AdMatrixInfo.InterstitialCardInfo) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((AdMatrixInfo.InterstitialCardInfo) jsonModel, jsonObject);
    }
}
