/*
 * Converts the key and value strings of an m.a entry to and from JSON. a copies both with
 * optString, which gives an empty string when the field is absent. b writes each string only when
 * it is neither null nor empty. The JsonParser overrides cast the model to m.a and forward to the
 * static methods.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.components.core.webview.jshandler.m;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class im
        implements JsonParser {
    public static void a(m.a keyValueInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        keyValueInfo.key = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (keyValueInfo.key == JSONObject.NULL) {
            keyValueInfo.key = "";
        }
        keyValueInfo.value = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (keyValueInfo.value == JSONObject.NULL) {
            keyValueInfo.value = "";
        }
    }

    public static JSONObject b(m.a keyValueInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        // Without a target object a new one is created. Either way, the object written to is
        // returned.
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        String str = keyValueInfo.key;
        // A null or empty string is treated as unset, so a key of "" and a missing key both read
        // back as an empty string.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), keyValueInfo.key);
        }
        String str2 = keyValueInfo.value;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), keyValueInfo.value);
        }
        return jSONObject2;
    }

    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        a((m.a) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((m.a) model, jSONObject);
    }
}
