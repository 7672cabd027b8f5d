/*
 * Converts the three string fields of a TemplateConfig (h5Url, h5Version and h5Checksum) to and
 * from JSON. a reads each field with optString, leaving an empty string for an absent field, and
 * returns without touching the model when the object is null. b writes each field only when it is
 * neither null nor empty, then returns the object it filled. The JsonParser overrides cast the
 * generic model to TemplateConfig and forward to these static methods.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class it
        implements JsonParser {
    public static void a(TemplateConfig templateConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The three fields are read independently, so a missing version does not stop the URL or
        // checksum from being set.
        templateConfig.h5Url = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (templateConfig.h5Url == JSONObject.NULL) {
            templateConfig.h5Url = "";
        }
        templateConfig.h5Version = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (templateConfig.h5Version == JSONObject.NULL) {
            templateConfig.h5Version = "";
        }
        templateConfig.h5Checksum = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (templateConfig.h5Checksum == JSONObject.NULL) {
            templateConfig.h5Checksum = "";
        }
    }

    public static JSONObject b(TemplateConfig templateConfig, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        String str = templateConfig.h5Url;
        // A field that came back as "" because its key was missing is not written back, so the
        // round trip stays stable.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), templateConfig.h5Url);
        }
        String str2 = templateConfig.h5Version;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), templateConfig.h5Version);
        }
        String str3 = templateConfig.h5Checksum;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), templateConfig.h5Checksum);
        }
        return jSONObject2;
    }

    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        a((TemplateConfig) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((TemplateConfig) model, jSONObject);
    }
}
