/*
 * Copies an AppInfo record to and from a JSONObject field by field: parseFromJson reads three
 * ints, ten strings and three booleans, and toJson writes back only the fields that differ from
 * the defaults the reader gives for missing keys. Every JSON key is produced at call time by
 * ByteStringDecoder.decode rather than held as a literal. The two instance methods implement the
 * generic JsonParser contract by casting the JsonModel to AppInfo and delegating to the static
 * pair, so the static methods can also be called directly when the type is known.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsAppInfoHandler.AppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AppInfoJsonParser2 implements JsonParser {
    /**
     * A null object returns at once and leaves appInfo as it was. Otherwise every field is
     * assigned, so a key missing from the JSON resets that field to its default instead of keeping
     * an older value. The optX readers do not throw: optInt yields 0 and optBoolean yields false
     * when a key is absent or its value cannot be read as that type, and optString yields an empty
     * string for an absent key.
     */
    public static void parseFromJson(AppInfo appInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Keys are decoded afresh on each read. They must match the keys toJson decodes for the
        // same field, or a round trip loses the value.
        appInfo.type = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        appInfo.appName = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appInfo.appName == JSONObject.NULL) {
            appInfo.appName = "";
        }
        appInfo.packageName = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appInfo.packageName == JSONObject.NULL) {
            appInfo.packageName = "";
        }
        appInfo.version = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appInfo.version == JSONObject.NULL) {
            appInfo.version = "";
        }
        appInfo.versionCode = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        appInfo.size = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        appInfo.md5 = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appInfo.md5 == JSONObject.NULL) {
            appInfo.md5 = "";
        }
        appInfo.url = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appInfo.url == JSONObject.NULL) {
            appInfo.url = "";
        }
        appInfo.description = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appInfo.description == JSONObject.NULL) {
            appInfo.description = "";
        }
        appInfo.icon = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appInfo.icon == JSONObject.NULL) {
            appInfo.icon = "";
        }
        appInfo.qq = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appInfo.qq == JSONObject.NULL) {
            appInfo.qq = "";
        }
        appInfo.appId = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appInfo.appId == JSONObject.NULL) {
            appInfo.appId = "";
        }
        appInfo.developer = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appInfo.developer == JSONObject.NULL) {
            appInfo.developer = "";
        }
        // Missing flags read as false, which matches toJson leaving false flags out.
        appInfo.showPrivacy = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        appInfo.showPermission = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        appInfo.showAppInfo = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes into the given object when one is passed, so several models can be merged into one
     * JSONObject, and allocates a new one only for null. The returned object is that same
     * instance. Fields equal to their reader default are skipped: ints of 0, null or empty
     * strings, and false flags. Example: type 0, appName "Demo" and showPrivacy false produce only
     * the appName entry. Parsing that back gives type 0 and showPrivacy false again, so defaults
     * survive the trip. A null string, however, comes back as an empty one.
     */
    public static JSONObject toJson(AppInfo appInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (appInfo.type != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.type);
        }
        // The null test must come before equals, because calling equals on a null appName would
        // throw.
        if (appInfo.appName != null && !appInfo.appName.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.appName);
        }
        if (appInfo.packageName != null && !appInfo.packageName.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.packageName);
        }
        if (appInfo.version != null && !appInfo.version.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.version);
        }
        if (appInfo.versionCode != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.versionCode);
        }
        if (appInfo.size != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.size);
        }
        if (appInfo.md5 != null && !appInfo.md5.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.md5);
        }
        if (appInfo.url != null && !appInfo.url.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.url);
        }
        if (appInfo.description != null && !appInfo.description.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.description);
        }
        if (appInfo.icon != null && !appInfo.icon.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.icon);
        }
        if (appInfo.qq != null && !appInfo.qq.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.qq);
        }
        if (appInfo.appId != null && !appInfo.appId.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.appId);
        }
        if (appInfo.developer != null && !appInfo.developer.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.developer);
        }
        // Only true flags are written, so a false flag is represented by the key's absence.
        if (appInfo.showPrivacy) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.showPrivacy);
        }
        if (appInfo.showPermission) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.showPermission);
        }
        if (appInfo.showAppInfo) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appInfo.showAppInfo);
        }
        return jSONObject;
    }

    /**
     * Casts the generic model to AppInfo. Passing any other JsonModel subtype throws
     * ClassCastException before any field is read.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void parseFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseFromJson((AppInfo) jsonModel, jSONObject);
    }

    /**
     * Uses the same cast as the reader bridge, then returns the static toJson result unchanged.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AppInfo) jsonModel, jSONObject);
    }
}
