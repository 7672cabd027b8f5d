/*
 * Maps a b model (a name, a boolean flag aHw and a list of a_2 items) to and from JSON. a reads
 * the name with optString and the flag with optBoolean, then builds the list by handing each array
 * element to a new a_2's parseJson. b writes the name when it is non-empty, the flag only when it
 * is true, and the list as a whole.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.a.a.a_2;
import com.kwad.sdk.ranger.a.a.b;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class iq
        implements JsonParser {
    public static void a(b rangerNamedInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rangerNamedInfo.name = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rangerNamedInfo.name == JSONObject.NULL) {
            rangerNamedInfo.name = "";
        }
        // optBoolean gives false for a missing key, which matches b leaving a false flag out. A
        // false flag is not written and reads back as false.
        rangerNamedInfo.aHw = jSONObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The list is recreated on each parse, so it is empty, not null, when the array is absent.
        rangerNamedInfo.aHx = new ArrayList();
        JSONArray jSONArray = jSONObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                a_2 rangerConfigItem = new a_2();
                rangerConfigItem.parseJson(jSONArray.optJSONObject(i));
                rangerNamedInfo.aHx.add(rangerConfigItem);
            }
        }
    }

    public static JSONObject b(b rangerNamedInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        String str = rangerNamedInfo.name;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), rangerNamedInfo.name);
        }
        if (rangerNamedInfo.aHw) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), rangerNamedInfo.aHw);
        }
        JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), rangerNamedInfo.aHx);
        return jSONObject2;
    }

    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        a((b) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((b) model, jSONObject);
    }
}
