/*
 * Copies two numeric fields, a long maxTimeOut and an int cardType, between a JSONObject and an
 * AdMatrixInfo.ActionBarInfoNew. The JsonParser overrides cast the generic model and delegate to
 * the static parse and toJson methods, so both entry points behave the same.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.utils.JsonUtils;

public final class ActionBarInfoNewParser implements JsonParser {
    public static void parseActionBarInfo(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optLong yields 0 when the key is absent or not numeric, so parsing overwrites any
        // earlier value rather than keeping it.
        actionBarInfoNew.maxTimeOut = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        actionBarInfoNew.cardType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(AdMatrixInfo.ActionBarInfoNew actionBarInfoNew, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero fields are left out of the output; because a missing key parses back to 0, the
        // round trip still restores them.
        if (actionBarInfoNew.maxTimeOut != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionBarInfoNew.maxTimeOut);
        }
        if (actionBarInfoNew.cardType != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), actionBarInfoNew.cardType);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseActionBarInfo((AdMatrixInfo.ActionBarInfoNew) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMatrixInfo.ActionBarInfoNew) jsonModel, jSONObject);
    }
}
