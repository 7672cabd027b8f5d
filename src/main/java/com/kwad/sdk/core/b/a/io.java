/*
 * Maps the template list of AdMatrixInfo.Styles to and from a JSON array. Each array element
 * becomes a new MatrixTemplate through its own parseJson and is appended in array order. b writes
 * the whole list back under the same decoded key.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class io
        implements JsonParser {
    public static void a(AdMatrixInfo.Styles styles, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A fresh list replaces any earlier one on every non-null parse, so a missing array yields
        // an empty list rather than null or stale entries.
        styles.templateList = new ArrayList();
        JSONArray jSONArray = jSONObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                AdMatrixInfo.MatrixTemplate matrixTemplate = new AdMatrixInfo.MatrixTemplate();
                matrixTemplate.parseJson(jSONArray.optJSONObject(i));
                styles.templateList.add(matrixTemplate);
            }
        }
    }

    public static JSONObject b(AdMatrixInfo.Styles styles, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        // Unlike the scalar fields in the other parsers, the list is written without any emptiness
        // check.
        JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), styles.templateList);
        return jSONObject2;
    }

    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        a((AdMatrixInfo.Styles) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((AdMatrixInfo.Styles) model, jSONObject);
    }
}
