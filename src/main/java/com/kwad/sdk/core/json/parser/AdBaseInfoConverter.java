/*
 * Maps an AdInfo.AdBaseInfo to and from a JSONObject for the SDK's JsonParser interface.
 * parseFromJson and toJson only cast the model and hand off to the static parseAdBaseInfo and
 * toAdBaseInfoJson, which visit the fields in the same order, each key coming from
 * ByteStringDecoder.decode. Reading uses the org.json opt* lookups, so most absent keys fall back
 * to zero, false or an empty string. Writing omits numbers equal to zero, empty strings and false
 * booleans, so an omitted key reads back as the same default. The image list, nested models, AB
 * parameters and cache settings are handled differently, as noted at each step.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Holds no fields, so one instance can serve any number of models and calls.
 */
public final class AdBaseInfoConverter implements JsonParser {
    @Override
    public final void parseFromJson(JsonModel model, JSONObject json) {
        // The cast is unchecked, so a model that is not an AdInfo.AdBaseInfo fails with
        // ClassCastException before any field is read.
        parseAdBaseInfo((AdInfo.AdBaseInfo)model, json);
    }
    /**
     * Overwrites the fields of info in place. A field whose key is missing takes the opt* default
     * rather than keeping its earlier value.
     */
    public static void parseAdBaseInfo(AdInfo.AdBaseInfo info, JSONObject json) {
        // A null source leaves info entirely unchanged, including the image list and nested
        // models, which are not reset.
        if(json == null)
            return;
        // optLong returns 0 when the key is absent or not numeric, matching the zero that
        // toAdBaseInfoJson skips when writing.
        info.creativeId = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.adSourceType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // optString gives an empty string for an absent key, and the check below maps the
        // JSONObject.NULL sentinel to an empty string as well. The same pair of steps repeats for
        // every string field that follows.
        info.liveStreamId = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.liveStreamId == JSONObject.NULL) {
            info.liveStreamId = "";
        }
        info.universeLiveType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.viewCount = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.sdkExtraData = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.sdkExtraData == JSONObject.NULL) {
            info.sdkExtraData = "";
        }
        info.adDescription = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.adDescription == JSONObject.NULL) {
            info.adDescription = "";
        }
        info.installAppLabel = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.installAppLabel == JSONObject.NULL) {
            info.installAppLabel = "";
        }
        info.openAppLabel = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.openAppLabel == JSONObject.NULL) {
            info.openAppLabel = "";
        }
        info.adMarkIcon = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.adMarkIcon == JSONObject.NULL) {
            info.adMarkIcon = "";
        }
        info.adGrayMarkIcon = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.adGrayMarkIcon == JSONObject.NULL) {
            info.adGrayMarkIcon = "";
        }
        info.adSourceDescription = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.adSourceDescription == JSONObject.NULL) {
            info.adSourceDescription = "";
        }
        info.adOperationType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.adActionDescription = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.adActionDescription == JSONObject.NULL) {
            info.adActionDescription = "";
        }
        info.adActionBarColor = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.adActionBarColor == JSONObject.NULL) {
            info.adActionBarColor = "";
        }
        info.adShowDuration = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.appName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.appName == JSONObject.NULL) {
            info.appName = "";
        }
        info.appIconUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.appIconUrl == JSONObject.NULL) {
            info.appIconUrl = "";
        }
        info.appPackageName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.appPackageName == JSONObject.NULL) {
            info.appPackageName = "";
        }
        info.appScore = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.appDownloadCountDesc = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.appDownloadCountDesc == JSONObject.NULL) {
            info.appDownloadCountDesc = "";
        }
        info.appCategory = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.appCategory == JSONObject.NULL) {
            info.appCategory = "";
        }
        info.appVersion = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.appVersion == JSONObject.NULL) {
            info.appVersion = "";
        }
        info.corporationName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.corporationName == JSONObject.NULL) {
            info.corporationName = "";
        }
        info.packageSize = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A fresh list on each call, so entries from an earlier parse are dropped and the field is
        // non-null even when the array key is missing.
        info.appImageUrl = new ArrayList<>();
        JSONArray array = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(array != null) {
            for(int index = 0; index < array.length(); ++index) {
                // Each element is cast to String, so any element that is not a String throws
                // ClassCastException and aborts the rest of the parse.
                info.appImageUrl.add((String) array.opt(index));
            }
        }
        // Allocated before parseJson, so appImageSize is non-null after parsing whether or not the
        // nested object is present. What happens with a null argument is up to
        // MaterialSize.parseJson.
        info.appImageSize = new AdInfo.MaterialSize();
        info.appImageSize.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        info.appDescription = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.appDescription == JSONObject.NULL) {
            info.appDescription = "";
        }
        info.enableSkipAd = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unlike the other numeric fields, the four cache settings take a default parsed from a
        // second decoded string with new Integer or new Long, used when the key is absent. That
        // string is parsed before the lookup, so one that is not a valid number throws
        // NumberFormatException out of this method.
        info.adCacheSwitch = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        info.adCacheSecond = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),new Long(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        info.adCacheStrategy = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        info.adCacheSize = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        info.skipSecond = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.ecpm = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.videoPlayedNS = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.videoPlayedNS == JSONObject.NULL) {
            info.videoPlayedNS = "";
        }
        info.productName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.productName == JSONObject.NULL) {
            info.productName = "";
        }
        // Allocated before the try so mABParams stays non-null even if parsing fails;
        // toAdBaseInfoJson dereferences it without a check.
        info.mABParams = new ABParams();
        try {
            // The AB parameters arrive as a JSON string, not a nested object, so the text is
            // parsed a second time. An absent key yields an empty string and new JSONObject then
            // throws. The empty catch also swallows any exception from ABParams.parseJson, leaving
            // the object in whatever state it reached.
            info.mABParams.parseJson(new JSONObject(json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))));
        }catch(Exception e) {
        }

        info.showUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.showUrl == JSONObject.NULL) {
            info.showUrl = "";
        }
        info.clickUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.clickUrl == JSONObject.NULL) {
            info.clickUrl = "";
        }
        info.convUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(info.convUrl == JSONObject.NULL) {
            info.convUrl = "";
        }
        info.adAttributeType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Always allocated before parseJson, like appImageSize, so apiExpParam is non-null after
        // parsing.
        info.apiExpParam = new AdInfo.H5Config();
        info.apiExpParam.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        info.taskType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.campaignType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.itemType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.industryFirstLevelId = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // optBoolean yields false for an absent key. The writer emits these two flags only when
        // true, so false and missing cannot be told apart after a round trip.
        info.extraClickReward = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        info.enableClientProofreadTime = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    /**
     * Writes info into json and returns it, creating a new object only when json is null. A
     * passed-in object is mutated and returned as the same instance. Any key it already holds for
     * a field at its default value is left as it was, because defaults are skipped rather than
     * removed.
     */
    public static JSONObject toAdBaseInfoJson(AdInfo.AdBaseInfo info, JSONObject json) {
    	JSONObject result;
        if(json == null) {
            result = new JSONObject();
        }else {
            result = json;
        }
        // Zero counts as unset and is omitted; parseAdBaseInfo reads the missing key back as 0.
        // Example: creativeId 0 writes nothing, while creativeId 42 writes 42 under its key.
        if(info.creativeId != 0L) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.creativeId);
        }
        if(info.adSourceType != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adSourceType);
        }
        // Strings are written only when non-null and non-empty, so a null or empty liveStreamId is
        // left out and reads back as an empty string. The same rule governs every string field
        // below.
        if(info.liveStreamId != null && !info.liveStreamId.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.liveStreamId);
        }
        if(info.universeLiveType != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.universeLiveType);
        }
        if(info.viewCount != 0L) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.viewCount);
        }
        if(info.sdkExtraData != null && !info.sdkExtraData.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.sdkExtraData);
        }
        if(info.adDescription != null && !info.adDescription.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adDescription);
        }
        if(info.installAppLabel != null && !info.installAppLabel.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.installAppLabel);
        }
        if(info.openAppLabel != null && !info.openAppLabel.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.openAppLabel);
        }
        if(info.adMarkIcon != null && !info.adMarkIcon.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adMarkIcon);
        }
        if(info.adGrayMarkIcon != null && !info.adGrayMarkIcon.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adGrayMarkIcon);
        }
        if(info.adSourceDescription != null && !info.adSourceDescription.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adSourceDescription);
        }
        if(info.adOperationType != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adOperationType);
        }
        if(info.adActionDescription != null && !info.adActionDescription.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adActionDescription);
        }
        if(info.adActionBarColor != null && !info.adActionBarColor.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adActionBarColor);
        }
        if(info.adShowDuration != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adShowDuration);
        }
        if(info.appName != null && !info.appName.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appName);
        }
        if(info.appIconUrl != null && !info.appIconUrl.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appIconUrl);
        }
        if(info.appPackageName != null && !info.appPackageName.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appPackageName);
        }
        if(info.appScore != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appScore);
        }
        if(info.appDownloadCountDesc != null && !info.appDownloadCountDesc.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appDownloadCountDesc);
        }
        if(info.appCategory != null && !info.appCategory.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appCategory);
        }
        if(info.appVersion != null && !info.appVersion.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appVersion);
        }
        if(info.corporationName != null && !info.corporationName.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.corporationName);
        }
        if(info.packageSize != 0L) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.packageSize);
        }
        // The image list and size model are written with no default check, so an empty list is
        // still emitted. parseAdBaseInfo leaves both non-null.
        JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appImageUrl);
        JsonUtils.putJsonModel(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appImageSize);
        if(info.appDescription != null && !info.appDescription.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appDescription);
        }
        if(info.enableSkipAd != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.enableSkipAd);
        }
        // These four are written unconditionally because their parse defaults come from decoded
        // strings rather than zero. Skipping a zero here would make it read back as that default
        // instead of 0.
        JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adCacheSwitch);
        JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adCacheSecond);
        JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adCacheStrategy);
        JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adCacheSize);
        if(info.skipSecond != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.skipSecond);
        }
        if(info.ecpm != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.ecpm);
        }
        if(info.videoPlayedNS != null && !info.videoPlayedNS.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.videoPlayedNS);
        }
        if(info.productName != null && !info.productName.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.productName);
        }
        // Serialized to a string to match the read side, which expects JSON text under this key.
        // mABParams is dereferenced directly, so it must be set, as parseAdBaseInfo ensures.
        JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.mABParams.toJson().toString());
        if(info.showUrl != null && !info.showUrl.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.showUrl);
        }
        if(info.clickUrl != null && !info.clickUrl.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.clickUrl);
        }
        if(info.convUrl != null && !info.convUrl.equals("")) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.convUrl);
        }
        if(info.adAttributeType != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.adAttributeType);
        }
        // Written with no default check, like appImageSize; parseAdBaseInfo always allocates
        // apiExpParam.
        JsonUtils.putJsonModel(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.apiExpParam);
        if(info.taskType != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.taskType);
        }
        if(info.campaignType != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.campaignType);
        }
        if(info.itemType != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.itemType);
        }
        if(info.industryFirstLevelId != 0) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.industryFirstLevelId);
        }
        // Only true is written; false is left for the optBoolean default on the read side.
        if(info.extraClickReward) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.extraClickReward);
        }
        if(info.enableClientProofreadTime) {
            JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.enableClientProofreadTime);
        }
        return result;
    }
	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
        // Same unchecked cast as parseFromJson. The returned object is the one toAdBaseInfoJson
        // filled, which may be the caller's own json.
        return toAdBaseInfoJson((AdInfo.AdBaseInfo)model, json);
    }
}
