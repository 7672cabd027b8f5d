/*
 * Converts an ad's compliance info to and from a JSONObject. fromJson and toJson cast the generic
 * model and delegate to the static parseFields and buildJson, which handle four int fields under
 * keys decoded by ByteStringDecoder on each use. Parsing overwrites every field, with 0 for
 * missing keys. Building writes only the fields that differ from 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ComplianceInfoConverter implements JsonParser {
    @Override
    public final void fromJson(JsonModel targetClass, JSONObject json) {
        parseFields((AdInfo.ComplianceInfo) targetClass, json);
    }

    /**
     * On a null json the target is returned untouched. On any other json, all four ints are
     * replaced, so a key absent from the input resets its field to 0 through optInt.
     */
    public static void parseFields(AdInfo.ComplianceInfo targetClass, JSONObject json) {
        if (json == null) {
            return;
        }

        targetClass.materialJumpType =
                json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        targetClass.actionBarType =
                json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        targetClass.describeBarType =
                json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        targetClass.titleBarTextSwitch =
                json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public final JSONObject toJson(JsonModel targetClass, JSONObject json) {
        return buildJson((AdInfo.ComplianceInfo) targetClass, json);
    }

    /**
     * Passing an existing json merges these keys into it. A null json makes buildJson start from
     * an empty object.
     */
    public static JSONObject buildJson(AdInfo.ComplianceInfo targetClass, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // The non-zero checks pair with optInt's default of 0. A materialJumpType of 0 is omitted,
        // and reading the result sets it back to 0.
        if (targetClass.materialJumpType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.materialJumpType);
        }
        if (targetClass.actionBarType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.actionBarType);
        }
        if (targetClass.describeBarType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.describeBarType);
        }
        if (targetClass.titleBarTextSwitch != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.titleBarTextSwitch);
        }
        return json;
    }
}
