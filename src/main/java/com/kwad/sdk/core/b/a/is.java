/*
 * Reads and writes the one int field VA of au.a as JSON. Parsing uses optInt, which gives 0 when
 * the field is absent. Writing omits VA when it is 0, so a zero value and a missing key are
 * interchangeable across a round trip.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.components.core.webview.jshandler.au;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class is
        implements JsonParser {
    public static void a(au.a valueInfo, JSONObject jSONObject) {
        // A null object returns at once, and VA keeps its previous value.
        if (jSONObject == null) {
            return;
        }
        valueInfo.VA = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject b(au.a valueInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        if (valueInfo.VA != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), valueInfo.VA);
        }
        return jSONObject2;
    }

    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        a((au.a) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((au.a) model, jSONObject);
    }
}
