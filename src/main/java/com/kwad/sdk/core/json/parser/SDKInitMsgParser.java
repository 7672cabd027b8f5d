/*
 * Moves an SDKInitMsg, holding two long timings, a status, an error text and five integer
 * counters, between the model and a JSONObject. parseFromJson reads each field under a decoded key
 * with zero or empty defaults, except initStatus, whose default is parsed from a decoded string.
 * toJson writes fields sparsely, dropping zeros and empty text, but always writes initStatus. The
 * JsonParser overrides cast the generic model and call the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.SDKInitMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class SDKInitMsgParser implements JsonParser {
    public static void parseFromJson(SDKInitMsg sdkInitMsg, JSONObject jsonObject) {
        // With a null source the model keeps all of its current values.
        if (jsonObject == null) {
            return;
        }
        // Both timings use optLong, so a missing key gives 0L and large values keep their full
        // range.
        sdkInitMsg.launchIntervalTime = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        sdkInitMsg.totalDurationTime = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unlike the other ints, the status fallback comes from parsing a decoded string with the
        // Integer constructor on every call; a non-numeric decoded value throws
        // NumberFormatException.
        sdkInitMsg.initStatus = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        sdkInitMsg.errorReason = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (sdkInitMsg.errorReason == JSONObject.NULL) {
            sdkInitMsg.errorReason = "";
        }
        // The remaining counters default to 0 when absent or non-numeric, the same value toJson
        // treats as not set.
        sdkInitMsg.initCount = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        sdkInitMsg.initProcess = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        sdkInitMsg.initThread = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        sdkInitMsg.intDynamicSDK = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        sdkInitMsg.intBuildNumber = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(SDKInitMsg sdkInitMsg, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (sdkInitMsg.launchIntervalTime != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkInitMsg.launchIntervalTime);
        }
        if (sdkInitMsg.totalDurationTime != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkInitMsg.totalDurationTime);
        }
        // Always written, zero included, so a parse reads back the stored value rather than the
        // decoded fallback that applies when the key is missing.
        JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkInitMsg.initStatus);
        String errorReason = sdkInitMsg.errorReason;
        if (errorReason != null && !errorReason.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkInitMsg.errorReason);
        }
        // Example: initCount 3 writes its key with 3, while initCount 0 writes nothing and parses
        // back as 0.
        if (sdkInitMsg.initCount != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkInitMsg.initCount);
        }
        if (sdkInitMsg.initProcess != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkInitMsg.initProcess);
        }
        if (sdkInitMsg.initThread != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkInitMsg.initThread);
        }
        if (sdkInitMsg.intDynamicSDK != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkInitMsg.intDynamicSDK);
        }
        if (sdkInitMsg.intBuildNumber != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdkInitMsg.intBuildNumber);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((SDKInitMsg) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((SDKInitMsg) jsonModel, jsonObject);
    }
}
