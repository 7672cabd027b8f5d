/*
 * Reads and writes the one list field of a d model from and to org.json objects. a fills aHB with
 * c entries, each built by that entry's own parseJson from the matching array element. b writes
 * the list back under the same decoded key. The JsonParser overrides cast the generic model to d
 * and forward to these static methods, so a model of another type throws ClassCastException.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.b.a.c;
import com.kwad.sdk.ranger.b.a.d;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class ik
        implements JsonParser {
    public static void a(d rangerListInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The list is replaced before the array is read. A missing or non-array value therefore
        // leaves an empty list rather than null, and entries from an earlier parse are dropped.
        rangerListInfo.aHB = new ArrayList();
        JSONArray jSONArray = jSONObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                c namedValue = new c();
                namedValue.parseJson(jSONArray.optJSONObject(i));
                rangerListInfo.aHB.add(namedValue);
            }
        }
    }

    public static JSONObject b(d rangerListInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), rangerListInfo.aHB);
        return jSONObject2;
    }

    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        a((d) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((d) model, jSONObject);
    }
}
