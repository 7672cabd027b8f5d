/*
 * Converts AdInfo.AdAggregateInfo to and from a JSONObject. The static parseJson reads one int
 * field and two string fields, and the static toJson writes back only the fields that differ from
 * their defaults. The two instance methods fit both to the JsonParser interface by casting the
 * JsonModel. Each key comes from a ByteStringDecoder.decode call at its point of use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdAggregateInfoJsonParser implements JsonParser {

    /**
     * A null jSONObject leaves every field as it was. Otherwise each field is overwritten: optInt
     * gives 0 and optString gives an empty string when a key is absent.
     */
    public static void parseJson(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adAggregateInfo.aggregateAdType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adAggregateInfo.upperTab = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adAggregateInfo.upperTab == JSONObject.NULL) {
            adAggregateInfo.upperTab = "";
        }
        adAggregateInfo.hotTagUrl = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adAggregateInfo.hotTagUrl == JSONObject.NULL) {
            adAggregateInfo.hotTagUrl = "";
        }
    }

    /**
     * Writes into the passed object, or a new one when it is null, and returns it. Zero and empty
     * values are skipped, and the parse defaults bring them back. So aggregateAdType 0 is not
     * written and parses back as 0, and a null upperTab is skipped and comes back as an empty
     * string.
     */
    public static JSONObject toJson(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (adAggregateInfo.aggregateAdType != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adAggregateInfo.aggregateAdType);
        }
        if (adAggregateInfo.upperTab != null && !adAggregateInfo.upperTab.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adAggregateInfo.upperTab);
        }
        if (adAggregateInfo.hotTagUrl != null && !adAggregateInfo.hotTagUrl.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adAggregateInfo.hotTagUrl);
        }
        return jSONObject;
    }

    /**
     * Throws ClassCastException if jsonModel is not an AdAggregateInfo; the same cast guards
     * toJson below.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdInfo.AdAggregateInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.AdAggregateInfo) jsonModel, jSONObject);
    }
}
