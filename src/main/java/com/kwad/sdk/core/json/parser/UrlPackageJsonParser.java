/*
 * Converts a URLPackage between a JSONObject and its page number and identity string.
 * parseFromJson fills both fields from decoded keys. toJson writes each one back only when it
 * holds a non-default value, so page 0 and a null or empty identity leave no entry. The interface
 * methods cast the generic model to URLPackage and call the static versions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class UrlPackageJsonParser implements JsonParser {
    public static void parseFromJson(URLPackage urlPackage, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 when the page key is absent or not numeric, and optString gives an empty
        // string for an absent identity.
        urlPackage.page = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        urlPackage.identity = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (urlPackage.identity == JSONObject.NULL) {
            urlPackage.identity = "";
        }
    }

    public static JSONObject toJson(URLPackage urlPackage, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (urlPackage.page != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), urlPackage.page);
        }
        // Testing null first keeps equals from being called on null. An empty identity is dropped
        // as well, and it reads back as an empty string.
        if (urlPackage.identity != null && !urlPackage.identity.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), urlPackage.identity);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((URLPackage) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((URLPackage) jsonModel, jSONObject);
    }
}
