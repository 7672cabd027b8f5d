/*
 * Converts SdkInfo, with its four strings and three longs, between the model and a JSONObject,
 * using keys and long defaults produced by ByteStringDecoder.decode at each call. The JsonParser
 * overrides cast the generic model to SdkInfo and delegate to the static methods. Strings follow
 * the usual rule of writing only non-empty values and reading a missing key as empty. The long
 * fields are handled differently on both sides, as noted below.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.update.model.SdkInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class SdkInfoParser implements JsonParser {
    public static void readFields(SdkInfo sdkinfo, JSONObject jsonobject) {
        // A null object returns before any read, keeping all seven fields.
        if(jsonobject == null) return;
        sdkinfo.sdkVersion = jsonobject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(sdkinfo.sdkVersion == JSONObject.NULL) sdkinfo.sdkVersion = "";
        // Each long uses optLong with a fallback parsed from a decoded string by new Long(String).
        // That fallback applies only when the key is missing or not a number, but as an argument
        // the decode and parse still run on every call.
        sdkinfo.buildTime = jsonobject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Long(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).longValue());
        sdkinfo.fileSize = jsonobject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Long(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).longValue());
        sdkinfo.updateTime = jsonobject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Long(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).longValue());
        // md5, downloadUrl and fileName each read as an empty string when their key is absent.
        sdkinfo.md5 = jsonobject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(sdkinfo.md5 == JSONObject.NULL) sdkinfo.md5 = "";
        sdkinfo.downloadUrl = jsonobject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(sdkinfo.downloadUrl == JSONObject.NULL) sdkinfo.downloadUrl = "";
        sdkinfo.fileName = jsonobject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(sdkinfo.fileName == JSONObject.NULL) sdkinfo.fileName = "";
        return;
    }

    public static JSONObject writeFields(SdkInfo sdkinfo, JSONObject jsonobject) {
        if(jsonobject == null) jsonobject = new JSONObject();
        String value = sdkinfo.sdkVersion;
        if(value != null && !value.equals("")) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkinfo.sdkVersion);
        // The three longs are passed to putValue with no zero check, unlike the strings around
        // them.
        com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkinfo.buildTime);
        com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkinfo.fileSize);
        com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkinfo.updateTime);
        value = sdkinfo.md5;
        if(value != null && !value.equals("")) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkinfo.md5);
        value = sdkinfo.downloadUrl;
        if(value != null && !value.equals("")) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkinfo.downloadUrl);
        value = sdkinfo.fileName;
        if(value != null && !value.equals("")) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkinfo.fileName);
        return jsonobject;
    }

    @Override
    public final void readFields(JsonModel obj, JSONObject jsonobject) {
        readFields((SdkInfo)obj, jsonobject);
    }

    @Override
    public final JSONObject writeFields(JsonModel obj, JSONObject jsonobject) {
        return writeFields((SdkInfo)obj, jsonobject);
    }
}
