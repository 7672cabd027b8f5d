/*
 * Reads and writes the three integer fields of AdInfo.UnDownloadRegionConf: materialJumpType,
 * actionBarType and describeBarType. Each is read with optInt, which gives 0 for an absent or
 * non-numeric value. toJson omits any field equal to 0, so reading its output back reproduces the
 * same three numbers. Keys come from ByteStringDecoder.decode, and the JsonParser overrides cast
 * the model before delegating.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class UnDownloadRegionConfJsonParser implements JsonParser {
    /**
     * Null input leaves the model unchanged. Otherwise all three fields are overwritten, with 0
     * for keys that are not present.
     */
    public static void parseFromJson(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        unDownloadRegionConf.materialJumpType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        unDownloadRegionConf.actionBarType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        unDownloadRegionConf.describeBarType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Example: values 2, 0 and 5 yield an object with two entries, and the middle key is absent
     * and reads back as 0. A passed-in object is filled and returned, and a null one is replaced
     * with a new JSONObject.
     */
    public static JSONObject toJson(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (unDownloadRegionConf.materialJumpType != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), unDownloadRegionConf.materialJumpType);
        }
        if (unDownloadRegionConf.actionBarType != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), unDownloadRegionConf.actionBarType);
        }
        if (unDownloadRegionConf.describeBarType != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), unDownloadRegionConf.describeBarType);
        }
        return jSONObject;
    }

    /**
     * Throws ClassCastException if the model is not an UnDownloadRegionConf.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((AdInfo.UnDownloadRegionConf) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.UnDownloadRegionConf) jsonModel, jSONObject);
    }
}
