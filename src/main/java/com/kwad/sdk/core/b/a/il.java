/*
 * Maps a StatusInfo to and from JSON: two int fields, two nested models and a list of f request
 * entries. Parsing hands each nested object, and each array element, to that model's own
 * parseJson. Writing puts the nested models back with putModel and the list with putValue. Both
 * directions use the same decoded keys, so output from b can be fed to a.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.core.request.model.f;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class il
        implements JsonParser {
    public static void a(StatusInfo statusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt yields 0 for a missing or non-numeric value, which matches b leaving zero out.
        statusInfo.auz = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        statusInfo.auA = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Nested models are created fresh on every parse, even when their key is absent. What
        // parseJson does with a null object is up to that model.
        statusInfo.auB = new StatusInfo.SplashAdInfo();
        statusInfo.auB.parseJson(jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        statusInfo.auC = new StatusInfo.NativeAdRequestInfo();
        statusInfo.auC.parseJson(jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        statusInfo.auD = new ArrayList();
        JSONArray jSONArray = jSONObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                f adRequestInfo = new f();
                adRequestInfo.parseJson(jSONArray.optJSONObject(i));
                statusInfo.auD.add(adRequestInfo);
            }
        }
    }

    public static JSONObject b(StatusInfo statusInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        // Zero counts as unset and is skipped. For example, auz 3 is written, while auz 0 adds no
        // key and reads back as 0.
        if (statusInfo.auz != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), statusInfo.auz);
        }
        if (statusInfo.auA != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), statusInfo.auA);
        }
        JsonUtils.putModel(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), statusInfo.auB);
        JsonUtils.putModel(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), statusInfo.auC);
        JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), statusInfo.auD);
        return jSONObject2;
    }

    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        a((StatusInfo) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((StatusInfo) model, jSONObject);
    }
}
