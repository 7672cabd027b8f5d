/*
 * Serialises three boolean switches of SplashExtraDataImpl to and from JSON. Each switch is read
 * independently and written only when set.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * @see SplashExtraDataImpl
 */
public final class SplashExtraDataImplJson implements JsonParser {
    public static void parseFromJson(SplashExtraDataImpl splashExtraDataImpl, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean returns false for a missing key and also accepts the strings "true" and
        // "false" in any case. A non-boolean value such as 1 therefore reads as false.
        splashExtraDataImpl.disableShake = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        splashExtraDataImpl.disableRotate = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        splashExtraDataImpl.disableSlide = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject writeToJson(SplashExtraDataImpl splashExtraDataImpl, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only true values appear in the output. With all three false the returned object gains no
        // keys at all, and it still parses back to three false flags.
        if (splashExtraDataImpl.disableShake) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), splashExtraDataImpl.disableShake);
        }
        if (splashExtraDataImpl.disableRotate) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), splashExtraDataImpl.disableRotate);
        }
        if (splashExtraDataImpl.disableSlide) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), splashExtraDataImpl.disableSlide);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // A model of another type fails the cast with ClassCastException.
        parseFromJson((SplashExtraDataImpl) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((SplashExtraDataImpl) model, jSONObject);
    }
}
