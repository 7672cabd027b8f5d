/*
 * Copies a material feature model to and from a JSONObject, one field at a time. parseJson and
 * toJson cast the generic model and pass it to the static fillFromJson and toJsonObject, which
 * callers can use directly when they already know the type. Reading uses the org.json opt getters,
 * so a missing or mistyped key gives 0, 0L or an empty string instead of throwing. Writing skips
 * every field still at its default of zero, null or empty. Each key comes from
 * ByteStringDecoder.decode where it is used, so a field round-trips only if its read and write
 * lines decode the same key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class MaterialFeatureJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // The cast throws ClassCastException if the model is any other JsonModel type; the same
        // holds for the cast in toJson.
        fillFromJson((AdInfo.AdMaterialInfo.MaterialFeature) model, json);
    }

    /**
     * Fills the model passed in, overwriting each field listed below; a null json returns at once
     * and leaves every field as it was.
     */
    public static void fillFromJson(AdInfo.AdMaterialInfo.MaterialFeature fromJson, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 when the key is absent or its value cannot be read as a number, so a
        // missing featureType is the same as an explicit 0.
        fromJson.featureType = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        fromJson.materialUrl = json.optString(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        if (fromJson.materialUrl == JSONObject.NULL) {
            fromJson.materialUrl = "";
        }
        // photoId is read with optLong, so a value beyond int range such as 3000000000 is kept
        // whole; an absent key gives 0.
        fromJson.photoId = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        fromJson.coverUrl = json.optString(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        if (fromJson.coverUrl == JSONObject.NULL) {
            fromJson.coverUrl = "";
        }
        fromJson.videoDuration = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        fromJson.firstFrame = json.optString(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        if (fromJson.firstFrame == JSONObject.NULL) {
            fromJson.firstFrame = "";
        }
        fromJson.blurBackgroundUrl = json.optString(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        if (fromJson.blurBackgroundUrl == JSONObject.NULL) {
            fromJson.blurBackgroundUrl = "";
        }
        fromJson.webpCoverUrl = json.optString(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        if (fromJson.webpCoverUrl == JSONObject.NULL) {
            fromJson.webpCoverUrl = "";
        }
        // Width and height are read separately, so one can be present while the other stays 0.
        fromJson.videoWidth = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        fromJson.videoHeight = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        // Both counts are longs and default to 0 when missing, so a missing count cannot be told
        // apart from a real zero.
        fromJson.likeCount = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        fromJson.commentCount = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        fromJson.source = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        fromJson.ruleId = json.optString(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        if (fromJson.ruleId == JSONObject.NULL) {
            fromJson.ruleId = "";
        }
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonObject((AdInfo.AdMaterialInfo.MaterialFeature) model, json);
    }

    // Default values are left out of the output.
    public static JSONObject toJsonObject(AdInfo.AdMaterialInfo.MaterialFeature materialFeature, JSONObject json) {
        // A null json gets a fresh object; otherwise fields are added to the caller's object, and
        // keys not written here stay as they were.
        if (json == null) {
            json = new JSONObject();
        }
        int featureType = materialFeature.featureType;
        // Zero counts as unset, so a featureType of 0 is left out; on reading, optInt falls back
        // to 0 again, so the round trip still matches.
        if (featureType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), featureType);
        }
        String materialUrl = materialFeature.materialUrl;
        // Both null and "" are skipped, so after a write and read either one comes back as "",
        // because optString falls back to an empty string.
        if (materialUrl != null && !materialUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), materialFeature.materialUrl);
        }
        long photoId = materialFeature.photoId;
        // The long fields follow the same rule: for photoId 0 nothing is written, and for photoId
        // 42 the key is added with 42.
        if (photoId != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), photoId);
        }
        String coverUrl = materialFeature.coverUrl;
        if (coverUrl != null && !coverUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), materialFeature.coverUrl);
        }
        int videoDuration = materialFeature.videoDuration;
        if (videoDuration != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), videoDuration);
        }
        String firstFrame = materialFeature.firstFrame;
        if (firstFrame != null && !firstFrame.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), materialFeature.firstFrame);
        }
        String blurBackgroundUrl = materialFeature.blurBackgroundUrl;
        if (blurBackgroundUrl != null && !blurBackgroundUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), materialFeature.blurBackgroundUrl);
        }
        String webpCoverUrl = materialFeature.webpCoverUrl;
        if (webpCoverUrl != null && !webpCoverUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), materialFeature.webpCoverUrl);
        }
        int videoWidth = materialFeature.videoWidth;
        if (videoWidth != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), videoWidth);
        }
        int videoHeight = materialFeature.videoHeight;
        if (videoHeight != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), videoHeight);
        }
        long likeCount = materialFeature.likeCount;
        if (likeCount != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), likeCount);
        }
        long commentCount = materialFeature.commentCount;
        if (commentCount != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), commentCount);
        }
        int source = materialFeature.source;
        if (source != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), source);
        }
        String ruleId = materialFeature.ruleId;
        // ruleId is the last field, so a model whose fields are all at their defaults returns the
        // json unchanged, or an empty new object.
        if (ruleId != null && !ruleId.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), materialFeature.ruleId);
        }
        return json;
    }
}
