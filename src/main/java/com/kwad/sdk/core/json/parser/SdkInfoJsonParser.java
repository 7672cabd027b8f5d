/*
 * Converts an SdkInfo's type code and two strings to and from a JSONObject. parseSdkInfo reads
 * them and toSdkJson writes only non-default values. The JsonParser overrides cast and forward to
 * these two methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.info.model.SdkInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class SdkInfoJsonParser implements JsonParser {
    
    /**
     * A null object leaves the model as it was. Otherwise missing keys set sdkType to 0 and the
     * strings to "".
     */
    public static void parseSdkInfo(SdkInfo sdkInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        sdkInfo.sdkType = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sdkInfo.sdkVersion = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (sdkInfo.sdkVersion == JSONObject.NULL) {
            sdkInfo.sdkVersion = "";
        }
        sdkInfo.sdkExtra = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (sdkInfo.sdkExtra == JSONObject.NULL) {
            sdkInfo.sdkExtra = "";
        }
    }

    
    /**
     * Fills the supplied object, or a new one if null, and returns it.
     */
    public static JSONObject toSdkJson(SdkInfo sdkInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A zero type and null or empty strings are omitted, which parseSdkInfo maps back to 0 and
        // "".
        if (sdkInfo.sdkType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), sdkInfo.sdkType);
        }
        if (sdkInfo.sdkVersion != null && !sdkInfo.sdkVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), sdkInfo.sdkVersion);
        }
        if (sdkInfo.sdkExtra != null && !sdkInfo.sdkExtra.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), sdkInfo.sdkExtra);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Casts to SdkInfo so the static overload runs; any other model class throws
        // ClassCastException.
        parseSdkInfo((SdkInfo)jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toSdkJson((SdkInfo)jsonModel, jSONObject);
    }
}
