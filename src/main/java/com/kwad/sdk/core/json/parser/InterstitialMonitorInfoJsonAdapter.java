/*
 * Maps an InterstitialMonitorInfo's status, timing, render, download, error and video fields to
 * and from a flat JSONObject. fromJson reads every field with the opt getters, so absent keys
 * become 0 or an empty string instead of throwing. toJson writes each field only when it differs
 * from that default, so zero and empty values are dropped from the output and come back as the
 * same defaults when read. The JsonParser overrides cast the generic model and delegate to the
 * static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.monitor.InterstitialMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class InterstitialMonitorInfoJsonAdapter implements JsonParser {
    public static void fromJson(InterstitialMonitorInfo interstitialMonitorInfo, JSONObject json) {
        // Returning early on null keeps whatever values the model already holds, and no field is
        // reset.
        if (json == null) {
            return;
        }
        // Each numeric read falls back to 0 when the key is missing or not convertible, and the
        // opt getters coerce a numeric string such as "250" to 250.
        interstitialMonitorInfo.status = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        interstitialMonitorInfo.type = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        // Times, durations and sizes are read with optLong, so values beyond the int range are not
        // cut down by the getter.
        interstitialMonitorInfo.loadDataTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
        interstitialMonitorInfo.renderDuration = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
        interstitialMonitorInfo.renderType = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        interstitialMonitorInfo.expectedRenderType = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        interstitialMonitorInfo.materialType = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        interstitialMonitorInfo.downloadDuration = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
        interstitialMonitorInfo.downloadType = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        interstitialMonitorInfo.downloadSize = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
        interstitialMonitorInfo.errorCode = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        // optString returns an empty string for a missing key, so errorMsg is non-null after this
        // call.
        interstitialMonitorInfo.errorMsg = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (interstitialMonitorInfo.errorMsg == JSONObject.NULL) {
            interstitialMonitorInfo.errorMsg = "";
        }
        interstitialMonitorInfo.creativeId = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
        interstitialMonitorInfo.videoUrl = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (interstitialMonitorInfo.videoUrl == JSONObject.NULL) {
            interstitialMonitorInfo.videoUrl = "";
        }
        interstitialMonitorInfo.videoDuration = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
        interstitialMonitorInfo.posId = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
        interstitialMonitorInfo.playStartedDuration = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    }

    public static JSONObject toJson(InterstitialMonitorInfo interstitialMonitorInfo, JSONObject json) {
        // Passing an existing object lets several writers fill one JSONObject, and a null one is
        // replaced by a fresh object that is returned.
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // Zero counts as unset. A status of 0 writes no key, and fromJson reads the missing key
        // back as 0, so the value survives a round trip without being stored.
        if (interstitialMonitorInfo.status != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.status);
        }
        if (interstitialMonitorInfo.type != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.type);
        }
        if (interstitialMonitorInfo.loadDataTime != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.loadDataTime);
        }
        if (interstitialMonitorInfo.renderDuration != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.renderDuration);
        }
        if (interstitialMonitorInfo.renderType != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.renderType);
        }
        if (interstitialMonitorInfo.expectedRenderType != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.expectedRenderType);
        }
        if (interstitialMonitorInfo.materialType != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.materialType);
        }
        if (interstitialMonitorInfo.downloadDuration != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.downloadDuration);
        }
        if (interstitialMonitorInfo.downloadType != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.downloadType);
        }
        if (interstitialMonitorInfo.downloadSize != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.downloadSize);
        }
        if (interstitialMonitorInfo.errorCode != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.errorCode);
        }
        // Strings are skipped when null or empty, so a null errorMsg comes back from a round trip
        // as an empty string, not null.
        if (interstitialMonitorInfo.errorMsg != null && !interstitialMonitorInfo.errorMsg.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.errorMsg);
        }
        if (interstitialMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.creativeId);
        }
        if (interstitialMonitorInfo.videoUrl != null && !interstitialMonitorInfo.videoUrl.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.videoUrl);
        }
        if (interstitialMonitorInfo.videoDuration != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.videoDuration);
        }
        // posId follows the same zero rule, so a model with posId 0 produces an object without
        // that key.
        if (interstitialMonitorInfo.posId != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.posId);
        }
        if (interstitialMonitorInfo.playStartedDuration != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), interstitialMonitorInfo.playStartedDuration);
        }
        // When the caller passed a non-null object, that same instance is returned.
        return result;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        // A JsonModel of any other type fails this cast with a ClassCastException.
        fromJson((InterstitialMonitorInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((InterstitialMonitorInfo) jsonModel, json);
    }
}
