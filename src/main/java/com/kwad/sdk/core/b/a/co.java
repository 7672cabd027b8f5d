/*
 * Converts an AdInfo.DownloadSafeInfo to and from JSON, including its nested ComplianceInfo, whose
 * own parseJson and putModel handle the inner object. The static a reads each field, and the
 * static b writes them. The JsonParser overrides cast the generic model to DownloadSafeInfo and
 * delegate. Most fields are written only when non-empty, non-zero or true, which matches what a
 * yields for a missing key. Two booleans with string-derived fallbacks, and the nested object, are
 * always written.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/** Reads and writes {@link AdInfo.DownloadSafeInfo} as JSON. */
public final class co implements JsonParser {
    /**
     * With a null json the model is left as it is. Otherwise every field below is overwritten, so
     * an absent key resets its field to empty, zero, false or the decoded fallback rather than
     * keeping the old value.
     */
    public static void a(AdInfo.DownloadSafeInfo downloadSafeInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        downloadSafeInfo.permissionInfo = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadSafeInfo.permissionInfo == JSONObject.NULL) {
            downloadSafeInfo.permissionInfo = "";
        }
        downloadSafeInfo.appName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadSafeInfo.appName == JSONObject.NULL) {
            downloadSafeInfo.appName = "";
        }
        downloadSafeInfo.corporationName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadSafeInfo.corporationName == JSONObject.NULL) {
            downloadSafeInfo.corporationName = "";
        }
        // packageSize defaults to 0 through optLong when the key is absent or not numeric.
        downloadSafeInfo.packageSize = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        downloadSafeInfo.appVersion = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadSafeInfo.appVersion == JSONObject.NULL) {
            downloadSafeInfo.appVersion = "";
        }
        downloadSafeInfo.appPrivacyUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadSafeInfo.appPrivacyUrl == JSONObject.NULL) {
            downloadSafeInfo.appPrivacyUrl = "";
        }
        downloadSafeInfo.appPermissionInfoUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadSafeInfo.appPermissionInfoUrl == JSONObject.NULL) {
            downloadSafeInfo.appPermissionInfoUrl = "";
        }
        // These two switches default to false, which is why b writes them only when true.
        downloadSafeInfo.secWindowPopNoWifiSwitch = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        downloadSafeInfo.secWindowPopSwitch = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fallback for downloadPauseEnable comes from parsing a decoded string with Boolean's
        // rule. That rule gives true only for "true" in any letter case, and false for anything
        // else, such as "yes" or "1".
        downloadSafeInfo.downloadPauseEnable = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Boolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).booleanValue());
        downloadSafeInfo.windowPopUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadSafeInfo.windowPopUrl == JSONObject.NULL) {
            downloadSafeInfo.windowPopUrl = "";
        }
        // webPageTipbarSwitch uses the same kind of string-derived fallback when its key is
        // missing.
        downloadSafeInfo.webPageTipbarSwitch = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Boolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).booleanValue());
        downloadSafeInfo.webPageTipbarText = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadSafeInfo.webPageTipbarText == JSONObject.NULL) {
            downloadSafeInfo.webPageTipbarText = "";
        }
        downloadSafeInfo.autoDownloadUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadSafeInfo.autoDownloadUrl == JSONObject.NULL) {
            downloadSafeInfo.autoDownloadUrl = "";
        }
        // A fresh ComplianceInfo replaces any earlier one on every read, even when the JSON has no
        // nested object for it. In that case optJSONObject passes null to parseJson.
        downloadSafeInfo.complianceInfo = new AdInfo.ComplianceInfo();
        downloadSafeInfo.complianceInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Adds keys to the given object, or to a new one when json is null, and returns it. A skipped
     * field leaves any value already under its key in a passed-in object untouched.
     */
    public static JSONObject b(AdInfo.DownloadSafeInfo downloadSafeInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Strings go out only when non-null and non-empty, so a null appName is omitted and reads
        // back as the empty string.
        if (!(downloadSafeInfo.permissionInfo == null || downloadSafeInfo.permissionInfo.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.permissionInfo);
        }
        if (!(downloadSafeInfo.appName == null || downloadSafeInfo.appName.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.appName);
        }
        if (!(downloadSafeInfo.corporationName == null || downloadSafeInfo.corporationName.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.corporationName);
        }
        // A packageSize of 0 is omitted and read back as 0, while any other value, for example
        // 2048, is written.
        if (downloadSafeInfo.packageSize != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.packageSize);
        }
        if (!(downloadSafeInfo.appVersion == null || downloadSafeInfo.appVersion.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.appVersion);
        }
        if (!(downloadSafeInfo.appPrivacyUrl == null || downloadSafeInfo.appPrivacyUrl.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.appPrivacyUrl);
        }
        if (!(downloadSafeInfo.appPermissionInfoUrl == null || downloadSafeInfo.appPermissionInfoUrl.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.appPermissionInfoUrl);
        }
        if (downloadSafeInfo.secWindowPopNoWifiSwitch) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.secWindowPopNoWifiSwitch);
        }
        if (downloadSafeInfo.secWindowPopSwitch) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.secWindowPopSwitch);
        }
        // This is written even when false, because the read side falls back to a string-derived
        // default rather than false. Dropping a false value could therefore make a round trip
        // return a different value.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.downloadPauseEnable);
        if (!(downloadSafeInfo.windowPopUrl == null || downloadSafeInfo.windowPopUrl.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.windowPopUrl);
        }
        // This is written unconditionally for the same reason as downloadPauseEnable.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.webPageTipbarSwitch);
        if (!(downloadSafeInfo.webPageTipbarText == null || downloadSafeInfo.webPageTipbarText.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.webPageTipbarText);
        }
        if (!(downloadSafeInfo.autoDownloadUrl == null || downloadSafeInfo.autoDownloadUrl.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.autoDownloadUrl);
        }
        // The nested compliance object is handed to putModel on every call, without the
        // empty-value test the other fields get.
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadSafeInfo.complianceInfo);
        return json;
    }

    /**
     * Casts to DownloadSafeInfo, so any other JsonModel passed here throws ClassCastException.
     */
    @Override
    public final void a(JsonModel model, JSONObject json) {
        a((AdInfo.DownloadSafeInfo) model, json);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject json) {
        return b((AdInfo.DownloadSafeInfo) model, json);
    }
}
