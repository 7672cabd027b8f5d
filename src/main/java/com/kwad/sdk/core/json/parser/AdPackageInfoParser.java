/*
 * Converts an AdPackageInfo between JSON and its fields: six strings, two ints and one boolean,
 * each under its own encoded key. fromJson overwrites every field from the given object. toJson
 * emits only the fields that differ from their defaults, writing into the caller's object or a
 * fresh one. Absent keys read back as an empty string, 0 or false, so leaving them out does not
 * change any value on a round trip. AdSceneInfoParser builds lists of these objects from JSON
 * arrays.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.scene.model.AdPackageInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdPackageInfoParser implements JsonParser {

    /**
     * A null object returns at once and leaves every field as it was. Otherwise all nine fields
     * are assigned, so stale values from an earlier parse do not survive.
     */
    public static void fromJson(AdPackageInfo adPackageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString gives an empty string when the key is missing, so a missing packageName reads
        // as an empty string, not null.
        adPackageInfo.packageName = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adPackageInfo.packageName == JSONObject.NULL) {
            adPackageInfo.packageName = "";
        }
        adPackageInfo.appName = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adPackageInfo.appName == JSONObject.NULL) {
            adPackageInfo.appName = "";
        }
        adPackageInfo.appIconUrl = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adPackageInfo.appIconUrl == JSONObject.NULL) {
            adPackageInfo.appIconUrl = "";
        }
        adPackageInfo.packageUrl = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adPackageInfo.packageUrl == JSONObject.NULL) {
            adPackageInfo.packageUrl = "";
        }
        adPackageInfo.version = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adPackageInfo.version == JSONObject.NULL) {
            adPackageInfo.version = "";
        }
        adPackageInfo.packageMd5 = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adPackageInfo.packageMd5 == JSONObject.NULL) {
            adPackageInfo.packageMd5 = "";
        }
        // optInt yields 0 for a missing key, which is the same value toJson leaves out, so
        // loadType and packageType round-trip through absence.
        adPackageInfo.loadType = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adPackageInfo.packageType = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adPackageInfo.preload = jsonObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns the object written to: the caller's jsonObject when one is given, modified in place,
     * or a new one when it is null.
     */
    public static JSONObject toJson(AdPackageInfo adPackageInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Null and empty strings are both skipped. An empty packageName therefore reads back as an
        // empty string rather than null.
        if (adPackageInfo.packageName != null && !adPackageInfo.packageName.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPackageInfo.packageName);
        }
        if (adPackageInfo.appName != null && !adPackageInfo.appName.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPackageInfo.appName);
        }
        if (adPackageInfo.appIconUrl != null && !adPackageInfo.appIconUrl.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPackageInfo.appIconUrl);
        }
        if (adPackageInfo.packageUrl != null && !adPackageInfo.packageUrl.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPackageInfo.packageUrl);
        }
        if (adPackageInfo.version != null && !adPackageInfo.version.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPackageInfo.version);
        }
        if (adPackageInfo.packageMd5 != null && !adPackageInfo.packageMd5.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPackageInfo.packageMd5);
        }
        // Zero is treated as unset. For example, a loadType of 2 is written as 2, while 0 produces
        // no key and reads back as 0.
        if (adPackageInfo.loadType != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPackageInfo.loadType);
        }
        if (adPackageInfo.packageType != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPackageInfo.packageType);
        }
        // Only a true preload is written, since a missing key already reads as false.
        if (adPackageInfo.preload) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adPackageInfo.preload);
        }
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Casting the generic model lets the JsonParser interface route to the typed static
        // method. A model of another class throws ClassCastException.
        fromJson((AdPackageInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdPackageInfo) jsonModel, jsonObject);
    }
}
