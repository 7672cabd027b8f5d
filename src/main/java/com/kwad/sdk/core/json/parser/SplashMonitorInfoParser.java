/*
 * Converts a splash monitoring record between a SplashMonitorInfo object and a flat JSONObject, in
 * both directions. fillFromJson reads every field with the org.json opt accessors, so absent or
 * unconvertible values fall back to 0, false or an empty string. It also copies four arrays into
 * freshly created lists. toJson writes scalar fields only when they differ from those defaults and
 * always writes the four lists, so reading its output back restores the same scalar values. The
 * two JsonParser overrides at the end cast the generic model and forward to these static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Holds no fields, so one instance can serve any number of records, and the static methods need no
 * instance at all.
 */
public final class SplashMonitorInfoParser implements JsonParser {
    /**
     * Overwrites the fields of info in place rather than building a new object; info must not be
     * null once json is non-null, or the first assignment throws NullPointerException.
     */
    public static void fillFromJson(SplashMonitorInfo info, JSONObject json) {
        // A null source leaves every field of info untouched, including any lists it already
        // holds, instead of resetting them to defaults.
        if (json == null) {
            return;
        }
        // optInt returns 0 when the key is absent or its value cannot be converted to a number, so
        // a missing status and an explicit 0 read the same.
        info.status = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.type = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // optString falls back to an empty string for an absent key, so this field comes out
        // non-null whenever json is non-null.
        info.preloadId = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (JSONObject.NULL.equals(info.preloadId)) {
            info.preloadId = "";
        }
        info.errorCode = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.errorMsg = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (JSONObject.NULL.equals(info.errorMsg)) {
            info.errorMsg = "";
        }
        info.checkStatus = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Time fields use optLong, which also gives 0 for a missing key, so values beyond the int
        // range, such as 3000000000, are kept whole.
        info.loadDataTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.beforeLoadDataTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.checkDataTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.loadAndCheckDataTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.costTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A new list replaces any previous one before the array is read, so afterwards the list is
        // non-null and holds only this JSON's elements, empty when the key is missing.
        info.ids = new ArrayList();
        JSONArray idsArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (idsArray != null) {
            for (int i = 0; i < idsArray.length(); i++) {
                // Each element must already be a String; a bare number or a JSON null element
                // makes this cast throw ClassCastException, which aborts the fill and leaves every
                // later field unread.
                info.ids.add((String) idsArray.opt(i));
            }
        }
        // count and totalCount are read on their own; nothing here checks them against the lengths
        // of the lists around them.
        info.count = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.cacheValidTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.size = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.url = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (JSONObject.NULL.equals(info.url)) {
            info.url = "";
        }
        info.creativeId = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.materialType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.totalCount = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // creativeIds stay strings, unlike the long creativeId above, so an element written as a
        // bare JSON number fails the cast below.
        info.creativeIds = new ArrayList();
        JSONArray creativeIdsArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (creativeIdsArray != null) {
            for (int i = 0; i < creativeIdsArray.length(); i++) {
                info.creativeIds.add((String) creativeIdsArray.opt(i));
            }
        }
        info.preloadIds = new ArrayList();
        JSONArray preloadIdsArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (preloadIdsArray != null) {
            for (int i = 0; i < preloadIdsArray.length(); i++) {
                info.preloadIds.add((String) preloadIdsArray.opt(i));
            }
        }
        info.posId = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.viewSource = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.elementTypes = new ArrayList();
        JSONArray elementTypesArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (elementTypesArray != null) {
            for (int i = 0; i < elementTypesArray.length(); i++) {
                // Elements must be Integer instances; org.json may parse a large number as Long or
                // a fraction as Double, and either makes this cast throw.
                info.elementTypes.add((Integer) elementTypesArray.opt(i));
            }
        }
        info.interactiveStyle = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (JSONObject.NULL.equals(info.interactiveStyle)) {
            info.interactiveStyle = "";
        }
        info.interactivityDefaultStyle = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (JSONObject.NULL.equals(info.interactivityDefaultStyle)) {
            info.interactivityDefaultStyle = "";
        }
        info.showEndTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or non-boolean value reads as false.
        info.isRotateComposeTimeout = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.tkDefaultTimeout = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.soSource = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.soLoadTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.offlineSource = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.offlineLoadTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.tkFileLoadTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.tkInitTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.tkRenderTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.nativeLoadTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.isWebTimeout = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.webLoadTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.templateId = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (JSONObject.NULL.equals(info.templateId)) {
            info.templateId = "";
        }
        info.templateVersionCode = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Last field read; a missing key leaves it 0, matching toJson, which skips it when 0.
        info.tkTotalTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes into the caller's json when one is given, so keys already there stay unless
     * overwritten, and a field that is now 0 or empty does not remove an older value under its
     * key.
     */
    public static JSONObject toJson(SplashMonitorInfo info, JSONObject json) {
        // With no target object a new one is created, so the return value is never null.
        if (json == null) {
            json = new JSONObject();
        }
        // Zero means "not set" and is omitted. Example: status 0 writes nothing, and fillFromJson
        // later reads the absent key back as 0, so the round trip keeps the value.
        if (info.status != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.status);
        }
        if (info.type != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.type);
        }
        // Null and empty strings are both omitted; since fillFromJson turns an absent key into an
        // empty string, a null preloadId comes back as "" after a round trip.
        if (info.preloadId != null && !info.preloadId.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.preloadId);
        }
        if (info.errorCode != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.errorCode);
        }
        if (info.errorMsg != null && !info.errorMsg.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.errorMsg);
        }
        if (info.checkStatus != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.checkStatus);
        }
        if (info.loadDataTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.loadDataTime);
        }
        if (info.beforeLoadDataTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.beforeLoadDataTime);
        }
        if (info.checkDataTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.checkDataTime);
        }
        if (info.loadAndCheckDataTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.loadAndCheckDataTime);
        }
        if (info.costTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.costTime);
        }
        // Lists are written with no check, unlike the scalar fields, so whatever
        // JsonUtils.putValue does with an empty or null list applies here.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.ids);
        if (info.count != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.count);
        }
        if (info.cacheValidTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.cacheValidTime);
        }
        if (info.size != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.size);
        }
        if (info.url != null && !info.url.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.url);
        }
        if (info.creativeId != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.creativeId);
        }
        if (info.materialType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.materialType);
        }
        if (info.totalCount != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.totalCount);
        }
        // Both id lists are written even when empty; fillFromJson rebuilds each as a new list, so
        // an empty one round-trips as empty.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.creativeIds);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.preloadIds);
        if (info.posId != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.posId);
        }
        if (info.viewSource != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.viewSource);
        }
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.elementTypes);
        if (info.interactiveStyle != null && !info.interactiveStyle.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.interactiveStyle);
        }
        if (info.interactivityDefaultStyle != null && !info.interactivityDefaultStyle.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.interactivityDefaultStyle);
        }
        if (info.showEndTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.showEndTime);
        }
        // Booleans are written only when true; false is left out and reads back as false.
        if (info.isRotateComposeTimeout) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.isRotateComposeTimeout);
        }
        if (info.tkDefaultTimeout != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.tkDefaultTimeout);
        }
        if (info.soSource != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.soSource);
        }
        if (info.soLoadTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.soLoadTime);
        }
        if (info.offlineSource != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.offlineSource);
        }
        if (info.offlineLoadTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.offlineLoadTime);
        }
        if (info.tkFileLoadTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.tkFileLoadTime);
        }
        if (info.tkInitTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.tkInitTime);
        }
        if (info.tkRenderTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.tkRenderTime);
        }
        if (info.nativeLoadTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.nativeLoadTime);
        }
        if (info.isWebTimeout) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.isWebTimeout);
        }
        if (info.webLoadTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.webLoadTime);
        }
        // templateId follows the same string rule: omitted when null or empty, restored as an
        // empty string by fillFromJson.
        if (info.templateId != null && !info.templateId.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.templateId);
        }
        if (info.templateVersionCode != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.templateVersionCode);
        }
        if (info.tkTotalTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.tkTotalTime);
        }
        // Returns the same object that was filled, either the caller's or the newly created one.
        return json;
    }

    @Override
    public final void fillFromJson(JsonModel model, JSONObject json) {
        // The cast throws ClassCastException if another JsonModel subtype is passed, so this
        // parser must only be paired with SplashMonitorInfo.
        fillFromJson((SplashMonitorInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        // Same cast as in fillFromJson; the static overload does the work, including creating a
        // JSONObject when json is null.
        return toJson((SplashMonitorInfo) model, json);
    }
}
