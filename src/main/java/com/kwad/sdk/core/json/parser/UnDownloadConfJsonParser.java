/*
 * Maps an AdInfo.UnDownloadConf, whose only handled content is a nested UnDownloadRegionConf, to
 * and from JSON under a single decoded key. Reading builds a fresh nested object and hands it the
 * sub-object. Writing stores the nested model through JsonUtils.putJsonModel. The interface
 * methods cast and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class UnDownloadConfJsonParser implements JsonParser {
    public static void parseFromJson(AdInfo.UnDownloadConf unDownloadConf, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A new nested instance is made on every non-null parse, replacing any earlier one.
        // optJSONObject passes null on to parseJson when the key is missing or holds something
        // other than an object.
        unDownloadConf.unDownloadRegionConf = new AdInfo.UnDownloadRegionConf();
        unDownloadConf.unDownloadRegionConf.parseJson(jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static JSONObject toJson(AdInfo.UnDownloadConf unDownloadConf, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Unlike the scalar parsers this writes without a default check, leaving any handling of a
        // null nested model to putJsonModel.
        JsonUtils.putJsonModel(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), unDownloadConf.unDownloadRegionConf);
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((AdInfo.UnDownloadConf) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.UnDownloadConf) jsonModel, jSONObject);
    }
}
