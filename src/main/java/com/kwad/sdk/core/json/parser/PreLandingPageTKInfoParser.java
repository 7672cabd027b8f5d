package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class PreLandingPageTKInfoParser implements JsonParser {
    public static void readPreLandingPageTK(AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // When the key is missing or not numeric, the field takes a fallback parsed from a decoded
        // string. If that string is not a valid int, a NumberFormatException is thrown.
        preLandingPageTKInfo.preLandingPageShowType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
    }

    public static JSONObject writePreLandingPageTK(AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Written unconditionally, including 0, because skipping it would make a later read return
        // the parsed fallback instead of the stored value.
        JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), preLandingPageTKInfo.preLandingPageShowType);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readPreLandingPageTK((AdMatrixInfo.PreLandingPageTKInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writePreLandingPageTK((AdMatrixInfo.PreLandingPageTKInfo) jsonModel, jSONObject);
    }
}
