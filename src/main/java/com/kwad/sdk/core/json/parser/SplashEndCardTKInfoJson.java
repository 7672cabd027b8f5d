/*
 * Reads and writes four end-card settings of AdMatrixInfo.SplashEndCardTKInfo, two ints and two
 * booleans. Unlike the sibling parsers, reading supplies explicit defaults for missing keys and
 * writing emits every field unconditionally.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * @see AdMatrixInfo.SplashEndCardTKInfo
 */
public final class SplashEndCardTKInfoJson implements JsonParser {
    public static void parseFromJson(AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Each default is built on every call, even when the key is present, by parsing a decoded
        // string with the Integer or Boolean string constructor. A non-numeric string would throw
        // NumberFormatException here, and the Boolean constructor yields true only for "true" in
        // any case.
        splashEndCardTKInfo.endCardCountDaily = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        splashEndCardTKInfo.endCardShowSecond = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        splashEndCardTKInfo.endCardFullScreenClick = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Boolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).booleanValue());
        splashEndCardTKInfo.endCardShowCountDown = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Boolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).booleanValue());
    }

    public static JSONObject writeToJson(AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // All four keys are written even when zero or false. A stored 0 is therefore kept in the
        // JSON instead of being replaced by the parse-time default on the next read.
        JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), splashEndCardTKInfo.endCardCountDaily);
        JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), splashEndCardTKInfo.endCardShowSecond);
        JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), splashEndCardTKInfo.endCardFullScreenClick);
        JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), splashEndCardTKInfo.endCardShowCountDown);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFromJson((AdMatrixInfo.SplashEndCardTKInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((AdMatrixInfo.SplashEndCardTKInfo) model, jSONObject);
    }
}
