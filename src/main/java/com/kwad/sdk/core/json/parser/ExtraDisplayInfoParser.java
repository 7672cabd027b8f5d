/*
 * Reads and writes the list of ExposeTagInfo entries held by an AdStyleInfo.ExtraDisplayInfo,
 * leaving each entry's fields to ExposeTagInfo's own parseJson. The JsonParser overrides cast the
 * model and call the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.utils.JsonUtils;

public final class ExtraDisplayInfoParser implements JsonParser {
    public static void parseExposeTagInfoList(AdStyleInfo.ExtraDisplayInfo extraDisplayInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The list is replaced before the array is read, so a missing or non-array value leaves an
        // empty list rather than the previous one.
        extraDisplayInfo.exposeTagInfoList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (optJSONArray != null) {
            // One entry is added per array slot, so a three-element array gives three
            // ExposeTagInfo objects. A slot that is not an object still gets an entry, and
            // optJSONObject passes null for it.
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdStyleInfo.ExposeTagInfo exposeTagInfo = new AdStyleInfo.ExposeTagInfo();
                exposeTagInfo.parseJson(optJSONArray.optJSONObject(i));
                extraDisplayInfo.exposeTagInfoList.add(exposeTagInfo);
            }
        }
    }

    public static JSONObject toJson(AdStyleInfo.ExtraDisplayInfo extraDisplayInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The list is written here without the empty check that the scalar fields get.
        JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extraDisplayInfo.exposeTagInfoList);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseExposeTagInfoList((AdStyleInfo.ExtraDisplayInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdStyleInfo.ExtraDisplayInfo) jsonModel, jSONObject);
    }
}
