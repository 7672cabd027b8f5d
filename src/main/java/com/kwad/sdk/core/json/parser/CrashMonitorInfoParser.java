/*
 * Maps seven string fields of a CrashMonitorInfo to and from a JSONObject, each under its own
 * decoded key. parseCrashMonitorInfo reads every field with optString, and toJson writes back only
 * the fields that hold text. The JsonParser overrides cast the generic model to CrashMonitorInfo
 * and hand it to these static methods, so callers going through the interface get the same
 * results.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.online.monitor.model.CrashMonitorInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.utils.JsonUtils;

public final class CrashMonitorInfoParser implements JsonParser {
    /**
     * A null object returns at once and leaves all fields as they were; a non-null object assigns
     * every field, since optString gives "" for a missing key.
     */
    public static void parseCrashMonitorInfo(CrashMonitorInfo crashMonitorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString returns the text form of a non-string value, so a number such as 123 under
        // this key is stored as "123".
        crashMonitorInfo.appId = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (crashMonitorInfo.appId == JSONObject.NULL) {
            crashMonitorInfo.appId = "";
        }
        crashMonitorInfo.monitorTag = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (crashMonitorInfo.monitorTag == JSONObject.NULL) {
            crashMonitorInfo.monitorTag = "";
        }
        crashMonitorInfo.monitorScene = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (crashMonitorInfo.monitorScene == JSONObject.NULL) {
            crashMonitorInfo.monitorScene = "";
        }
        crashMonitorInfo.monitorType = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (crashMonitorInfo.monitorType == JSONObject.NULL) {
            crashMonitorInfo.monitorType = "";
        }
        crashMonitorInfo.monitorKey = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (crashMonitorInfo.monitorKey == JSONObject.NULL) {
            crashMonitorInfo.monitorKey = "";
        }
        crashMonitorInfo.monitorValue = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (crashMonitorInfo.monitorValue == JSONObject.NULL) {
            crashMonitorInfo.monitorValue = "";
        }
        crashMonitorInfo.monitorExtra = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (crashMonitorInfo.monitorExtra == JSONObject.NULL) {
            crashMonitorInfo.monitorExtra = "";
        }
    }

    /**
     * Writes into the caller's object when one is given, so the result may carry that object's
     * other keys as well; with null a fresh object is created and returned.
     */
    public static JSONObject toJson(CrashMonitorInfo crashMonitorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty strings are both skipped, so a field set to "" produces no key. Parsing
        // that output yields "" again, because optString falls back to "" on a missing key.
        if (crashMonitorInfo.appId != null && !crashMonitorInfo.appId.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), crashMonitorInfo.appId);
        }
        if (crashMonitorInfo.monitorTag != null && !crashMonitorInfo.monitorTag.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), crashMonitorInfo.monitorTag);
        }
        if (crashMonitorInfo.monitorScene != null && !crashMonitorInfo.monitorScene.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), crashMonitorInfo.monitorScene);
        }
        if (crashMonitorInfo.monitorType != null && !crashMonitorInfo.monitorType.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), crashMonitorInfo.monitorType);
        }
        if (crashMonitorInfo.monitorKey != null && !crashMonitorInfo.monitorKey.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), crashMonitorInfo.monitorKey);
        }
        if (crashMonitorInfo.monitorValue != null && !crashMonitorInfo.monitorValue.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), crashMonitorInfo.monitorValue);
        }
        if (crashMonitorInfo.monitorExtra != null && !crashMonitorInfo.monitorExtra.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), crashMonitorInfo.monitorExtra);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // A model of any other type makes this cast throw ClassCastException.
        parseCrashMonitorInfo((CrashMonitorInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((CrashMonitorInfo) jsonModel, jSONObject);
    }
}
