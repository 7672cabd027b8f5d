/*
 * Converts an f request entry (three int fields and the long auE) to and from JSON. a reads each
 * field with optInt or optLong, which give 0 for a missing or unparsable value. b writes a field
 * only when it is non-zero. The two rules match, so a field of 0 is left out and reads back as 0.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.request.model.f;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class ir
        implements JsonParser {
    public static void a(f adRequestInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adRequestInfo.adStyle = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adRequestInfo.taskType = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adRequestInfo.count = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // auE is read as a long, so values beyond the int range are kept whole.
        adRequestInfo.auE = jSONObject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject b(f adRequestInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        if (adRequestInfo.adStyle != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.adStyle);
        }
        if (adRequestInfo.taskType != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.taskType);
        }
        if (adRequestInfo.count != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.count);
        }
        // For example, an entry with count 5 and the other fields 0 yields an object with a single
        // key.
        if (adRequestInfo.auE != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestInfo.auE);
        }
        return jSONObject2;
    }

    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        a((f) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((f) model, jSONObject);
    }
}
