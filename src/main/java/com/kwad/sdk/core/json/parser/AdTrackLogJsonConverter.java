/*
 * Copies the tracking fields of an AdTrackLog to and from a JSONObject, with every key produced by
 * ByteStringDecoder.decode at the point of use. The static fromJson fills the model from JSON, and
 * the static toJson writes the model into JSON. The two instance methods satisfy JsonParser by
 * casting the generic JsonModel and delegating to the static pair. Writing leaves out any field at
 * its default value, and reading puts that same default back, so a round trip keeps the values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.report.AdTrackLog;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdTrackLogJsonConverter implements JsonParser {
    /**
     * Assigns every listed field from the JSON object, so a key that is absent does not keep the
     * model's old value. The opt getters put in their default value instead.
     */
    public static void fromJson(AdTrackLog adTrackLog, JSONObject json) {
        // A null object leaves the whole model untouched rather than resetting its fields.
        if (json == null) {
            return;
        }
        // optString gives an empty string when the key is missing, so templateId ends up non-null
        // after parsing.
        adTrackLog.templateId = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adTrackLog.templateId == JSONObject.NULL) {
            adTrackLog.templateId = "";
        }
        adTrackLog.sceneId = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adTrackLog.sceneId == JSONObject.NULL) {
            adTrackLog.sceneId = "";
        }
        // optInt gives 0 for a missing key or a value it cannot read as a number. That 0 is also
        // the value toJson treats as "not set".
        adTrackLog.preLandingPageSwitch = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTrackLog.preLandingPageShowType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTrackLog.adLiveSwitch = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTrackLog.adTkLiveSwitch = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTrackLog.adLiveComponentReady = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTrackLog.serverCheckSwitch = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTrackLog.rewardAdvanceSwitch = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTrackLog.isPlugin = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // apiSdkVersion is read like the other strings: a missing key gives an empty string.
        adTrackLog.apiSdkVersion = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adTrackLog.apiSdkVersion == JSONObject.NULL) {
            adTrackLog.apiSdkVersion = "";
        }
        adTrackLog.rewardDetailStatusBarHeight = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTrackLog.rewardDetailCallPositionY = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTrackLog.screenOrientation = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Adds the non-default fields to the given object, or to a new one if null is passed, and
     * returns that same object.
     */
    public static JSONObject toJson(AdTrackLog adTrackLog, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String templateId = adTrackLog.templateId;
        // Null and empty strings are both left out. When reading back, a missing key becomes an
        // empty string, so null is not preserved across a round trip.
        if (templateId != null && !templateId.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTrackLog.templateId);
        }
        String sceneId = adTrackLog.sceneId;
        if (sceneId != null && !sceneId.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTrackLog.sceneId);
        }
        int preLandingPageSwitch = adTrackLog.preLandingPageSwitch;
        // A zero int is never written. For example, preLandingPageSwitch = 0 adds no key, and
        // fromJson's optInt then reads it back as 0.
        if (preLandingPageSwitch != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), preLandingPageSwitch);
        }
        int preLandingPageShowType = adTrackLog.preLandingPageShowType;
        if (preLandingPageShowType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), preLandingPageShowType);
        }
        int adLiveSwitch = adTrackLog.adLiveSwitch;
        if (adLiveSwitch != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLiveSwitch);
        }
        int adTkLiveSwitch = adTrackLog.adTkLiveSwitch;
        if (adTkLiveSwitch != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTkLiveSwitch);
        }
        int adLiveComponentReady = adTrackLog.adLiveComponentReady;
        if (adLiveComponentReady != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLiveComponentReady);
        }
        int serverCheckSwitch = adTrackLog.serverCheckSwitch;
        if (serverCheckSwitch != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), serverCheckSwitch);
        }
        int rewardAdvanceSwitch = adTrackLog.rewardAdvanceSwitch;
        if (rewardAdvanceSwitch != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardAdvanceSwitch);
        }
        int isPlugin = adTrackLog.isPlugin;
        // isPlugin follows the same zero-means-absent rule, so a value of 0 cannot be told apart
        // from a missing key.
        if (isPlugin != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), isPlugin);
        }
        String apiSdkVersion = adTrackLog.apiSdkVersion;
        if (apiSdkVersion != null && !apiSdkVersion.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTrackLog.apiSdkVersion);
        }
        int rewardDetailStatusBarHeight = adTrackLog.rewardDetailStatusBarHeight;
        if (rewardDetailStatusBarHeight != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardDetailStatusBarHeight);
        }
        int rewardDetailCallPositionY = adTrackLog.rewardDetailCallPositionY;
        if (rewardDetailCallPositionY != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardDetailCallPositionY);
        }
        int screenOrientation = adTrackLog.screenOrientation;
        if (screenOrientation != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), screenOrientation);
        }
        // If a caller passed in an object, it has been changed in place, and any keys already in
        // it stay unless a field here overwrites them.
        return json;
    }

    /**
     * The cast throws ClassCastException if the model is not an AdTrackLog. A null JSON object is
     * still handled by the static method.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((AdTrackLog) jsonModel, json);
    }

    /**
     * Delegates with the same cast. The return value is whatever the static toJson built.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdTrackLog) jsonModel, json);
    }
}
