/*
 * Copies two integer fields of AdStyleInfo.AdBrowseInfo between the model and a JSONObject, keyed
 * by strings built with StringDecoder.decode. The static parseFromJson and toJson do the work, and
 * readJson and writeJson expose them through the JsonParser interface by casting the generic
 * JsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class AdBrowseInfoConverter implements JsonParser {
    public static void parseFromJson(AdStyleInfo.AdBrowseInfo adBrowseInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt yields 0 for an absent or non-numeric key. That is the same value toJson leaves
        // out, so a field of 0 survives a write-then-read round trip.
        adBrowseInfo.enableAdBrowse = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adBrowseInfo.adBrowseDuration = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(AdStyleInfo.AdBrowseInfo adBrowseInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero fields are skipped, so writing enableAdBrowse 0 and adBrowseDuration 5 produces a
        // single key.
        if (adBrowseInfo.enableAdBrowse != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), adBrowseInfo.enableAdBrowse);
        }
        if (adBrowseInfo.adBrowseDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), adBrowseInfo.adBrowseDuration);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void readJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((AdStyleInfo.AdBrowseInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdStyleInfo.AdBrowseInfo) jsonModel, jSONObject);
    }
}
