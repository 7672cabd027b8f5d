/*
 * Copies an IP entry's address and weight between a HttpDnsInfo.IpInfo and a JSONObject. fromJson
 * fills the model from JSON, and toJson writes back only the fields that are not at their
 * defaults. The two JsonParser overrides cast a generic JsonModel and delegate to these static
 * methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class HttpDnsIpInfoJsonAdapter implements JsonParser {
    public static void fromJson(HttpDnsInfo.IpInfo ipInfo, JSONObject json) {
        // A null object leaves every field of the model as it was, so earlier values survive.
        if (json == null) {
            return;
        }
        ipInfo.ip = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (ipInfo.ip == JSONObject.NULL) {
            ipInfo.ip = "";
        }
        // optInt yields 0 for a missing or non-numeric value, which toJson then treats as absent.
        ipInfo.weight = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    }

    public static JSONObject toJson(HttpDnsInfo.IpInfo ipInfo, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // Empty or null addresses are left out, so a later fromJson reads the missing key back as
        // an empty string through optString.
        if (ipInfo.ip != null && !ipInfo.ip.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), ipInfo.ip);
        }
        if (ipInfo.weight != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), ipInfo.weight);
        }
        return result;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((HttpDnsInfo.IpInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((HttpDnsInfo.IpInfo) jsonModel, json);
    }
}
