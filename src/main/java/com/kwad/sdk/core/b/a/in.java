/*
 * Reads and writes the single title string of an AdMatrixInfo.StyleInfo as JSON. Parsing takes the
 * value with optString, leaving an empty string when the field is missing, and returns early with
 * the model untouched if the object is null. Writing skips a null or empty title, so the key is
 * present only when it carries text.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class in
        implements JsonParser {
    public static void a(AdMatrixInfo.StyleInfo styleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        styleInfo.title = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (styleInfo.title == JSONObject.NULL) {
            styleInfo.title = "";
        }
    }

    public static JSONObject b(AdMatrixInfo.StyleInfo styleInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        String str = styleInfo.title;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), styleInfo.title);
        }
        return jSONObject2;
    }

    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        // The cast throws ClassCastException if a model of another type is passed.
        a((AdMatrixInfo.StyleInfo) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((AdMatrixInfo.StyleInfo) model, jSONObject);
    }
}
