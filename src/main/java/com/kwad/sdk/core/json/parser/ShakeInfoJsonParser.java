/*
 * Serialises a ShakeInfo, the nested model of AdMatrixInfo, into JSON and back: two strings, two
 * ints and a flag. parseShakeInfo reads each value with org.json's opt getters, which fall back to
 * defaults. toShakeJson writes only non-default values, so the two directions agree on what an
 * absent key means. The JsonParser overrides cast a JsonModel and forward to these static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class ShakeInfoJsonParser implements JsonParser {
    
    /**
     * Returns early on null, keeping the previous values. Otherwise every field is reassigned,
     * with "" or 0 for missing keys.
     */
    public static void parseShakeInfo(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        shakeInfo.title = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (shakeInfo.title == JSONObject.NULL) {
            shakeInfo.title = "";
        }
        shakeInfo.subtitle = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (shakeInfo.subtitle == JSONObject.NULL) {
            shakeInfo.subtitle = "";
        }
        shakeInfo.acceleration = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // optBoolean yields false when the key is absent or not a boolean, which is exactly the
        // case toShakeJson omits.
        shakeInfo.clickDisabled = jSONObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        shakeInfo.componentIndex = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    
    /**
     * Writes into the given object, or into a new one when it is null, and returns that same
     * object.
     */
    public static JSONObject toShakeJson(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (shakeInfo.title != null && !shakeInfo.title.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), shakeInfo.title);
        }
        if (shakeInfo.subtitle != null && !shakeInfo.subtitle.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), shakeInfo.subtitle);
        }
        if (shakeInfo.acceleration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), shakeInfo.acceleration);
        }
        // Only true is written; false, being the default, produces no key and parses back as
        // false.
        if (shakeInfo.clickDisabled) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), shakeInfo.clickDisabled);
        }
        if (shakeInfo.componentIndex != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), shakeInfo.componentIndex);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast routes to the static ShakeInfo overload; a JsonModel of another class throws
        // ClassCastException.
        parseShakeInfo((AdMatrixInfo.ShakeInfo)jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toShakeJson((AdMatrixInfo.ShakeInfo)jsonModel, jSONObject);
    }
}
