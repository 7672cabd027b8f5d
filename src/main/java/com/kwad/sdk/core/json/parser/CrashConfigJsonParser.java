/*
 * Copies a CrashConfig to and from a JSONObject: three string lists and one double rate. fromJson
 * rebuilds each list before reading it, and toJson writes all four fields into the given or a new
 * object. The instance overrides cast a generic JsonModel to reach these static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.CrashConfig;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class CrashConfigJsonParser implements JsonParser {
    public static void fromJson(CrashConfig crashConfig, JSONObject json) {
        // A null object leaves every field of crashConfig as it was, including lists from an
        // earlier parse.
        if (json == null) {
            return;
        }
        // Each list is replaced before its key is read, so a missing or non-array key yields an
        // empty list rather than keeping old entries.
        crashConfig.allowPackages = new ArrayList();
        JSONArray allowArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (allowArray != null) {
            for (int i = 0; i < allowArray.length(); i++) {
                // Each element must be a String; any other value makes the cast throw
                // ClassCastException, ending the parse before the deny and ignore lists and the
                // rate are set.
                crashConfig.allowPackages.add((String) allowArray.opt(i));
            }
        }
        crashConfig.denyPackages = new ArrayList();
        JSONArray denyArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (denyArray != null) {
            for (int i = 0; i < denyArray.length(); i++) {
                crashConfig.denyPackages.add((String) denyArray.opt(i));
            }
        }
        crashConfig.ignorePackages = new ArrayList();
        JSONArray ignoreArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ignoreArray != null) {
            for (int i = 0; i < ignoreArray.length(); i++) {
                crashConfig.ignorePackages.add((String) ignoreArray.opt(i));
            }
        }
        // optDouble returns the second argument when the key is missing or not numeric; that
        // fallback is itself parsed from decoded text by new Double.
        crashConfig.sampleRate = json.optDouble(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Double(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).doubleValue());
    }

    public static JSONObject toJson(CrashConfig crashConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Nothing is filtered here: empty lists and a zero rate are still passed to putValue.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), crashConfig.allowPackages);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), crashConfig.denyPackages);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), crashConfig.ignorePackages);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), crashConfig.sampleRate);
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((CrashConfig) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((CrashConfig) model, json);
    }
}
