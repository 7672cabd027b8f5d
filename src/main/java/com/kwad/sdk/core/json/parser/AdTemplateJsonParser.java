/*
 * Converts an AdTemplate to and from an org.json JSONObject, one field at a time. fromJson assigns
 * every listed field, so a key missing from the input gives the opt default (0, false or empty
 * string) rather than keeping the field's earlier value. Nested objects (ad infos, scene, player
 * status, page info, status info) are rebuilt as new instances that parse their own sub-objects.
 * toJson mostly leaves out default values, and relies on fromJson reading a missing key back as
 * that same default. The two instance methods fit the static pair to the generic JsonParser
 * interface by casting the model.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

// Reads and writes AdTemplate fields; JSON keys are decoded at runtime.
public final class AdTemplateJsonParser implements JsonParser {
    /**
     * A null object returns before anything is touched, so every field keeps its previous value.
     * Otherwise each field below is overwritten whether or not its key is present.
     */
    public static void fromJson(AdTemplate adTemplate, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString returns an empty string for a missing key and the string form of a non-string
        // value, so the value stored here is not null.
        String originJString = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.mOriginJString = originJString;
        if (originJString == JSONObject.NULL) {
            adTemplate.mOriginJString = "";
        }
        // optLong and optInt fall back to 0 when the key is missing or cannot be converted. That
        // matches the zero values toJson leaves out, so those fields survive a round trip.
        adTemplate.posId = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.adStyle = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.type = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.contentType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The list is always replaced, so earlier entries are discarded. A missing or non-array
        // value leaves an empty list, not null.
        adTemplate.adInfoList = new ArrayList<>();
        JSONArray adInfoArray = json.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adInfoArray != null) {
            for (int i = 0; i < adInfoArray.length(); i++) {
                AdInfo adInfo = new AdInfo();
                // optJSONObject gives null for an element that is not an object, but an AdInfo is
                // still created and appended. The list therefore has exactly as many entries as
                // the array has elements.
                adInfo.parseJson(adInfoArray.optJSONObject(i));
                adTemplate.adInfoList.add(adInfo);
            }
        }
        String impAdExtra = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.impAdExtra = impAdExtra;
        if (impAdExtra == JSONObject.NULL) {
            adTemplate.impAdExtra = "";
        }
        adTemplate.llsid = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // optBoolean falls back to false, which matches toJson writing these flags only when they
        // are true.
        adTemplate.mIsFromContent = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        String extra = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.extra = extra;
        if (extra == JSONObject.NULL) {
            adTemplate.extra = "";
        }
        String uniqueId = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.mUniqueId = uniqueId;
        if (uniqueId == JSONObject.NULL) {
            adTemplate.mUniqueId = "";
        }
        adTemplate.mBidEcpm = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A new SceneImpl is assigned before parsing, so after every call the field refers to a
        // fresh instance, whatever the input holds. The player status, page info and status info
        // below follow the same pattern.
        adTemplate.mAdScene = new SceneImpl();
        adTemplate.mAdScene.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adTemplate.realShowType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.mInitVoiceStatus = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.mMediaPlayerType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.mVideoPlayerStatus = new VideoPlayerStatus();
        adTemplate.mVideoPlayerStatus.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // These two longs, and the booleans read at the force-jump and from-cache keys, use a
        // fallback parsed from a decoded string through new Long or new Boolean. A missing key
        // therefore yields that parsed value instead of 0 or false. If the decoded text is not a
        // valid long, new Long throws NumberFormatException.
        adTemplate.mOutClickTimeParam = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Long(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).longValue());
        adTemplate.mVisibleTimeParam = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Long(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).longValue());
        adTemplate.mIsLeftSlipStatus = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.mPhotoResponseType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.mPageInfo = new PageInfo();
        adTemplate.mPageInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adTemplate.mIsForceJumpLandingPage = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Boolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).booleanValue());
        adTemplate.mIsAudioEnable = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.mRewardVerifyCalled = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.isWebViewDownload = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.watched = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.converted = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.fromCache = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Boolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).booleanValue());
        adTemplate.loadDataTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.showStartTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.notNetworkRequest = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.downloadDuration = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.adLoadTotalTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.adShowStartTimeStamp = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adTemplate.mAdStatusInfo = new AdStatusInfo();
        adTemplate.mAdStatusInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Writes into the caller's object when one is given, so keys this method does not touch stay
     * in it. A null argument gets a new object, and the object written to is the one returned.
     */
    public static JSONObject toJson(AdTemplate adTemplate, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String originJString = adTemplate.mOriginJString;
        // Strings are skipped when null or empty. fromJson reads the missing key back as an empty
        // string, so a null field comes back as empty text after a round trip.
        if (originJString != null && !originJString.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.mOriginJString);
        }
        long posId = adTemplate.posId;
        // Numeric fields equal to 0 are left out. For example, posId 0 writes no key, and
        // fromJson's optLong restores 0.
        if (posId != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), posId);
        }
        int adStyle = adTemplate.adStyle;
        if (adStyle != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adStyle);
        }
        int type = adTemplate.type;
        if (type != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), type);
        }
        int contentType = adTemplate.contentType;
        if (contentType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), contentType);
        }
        // The ad info list is written on every call, with no check for empty or null. How the list
        // and its elements are serialised is decided by JsonUtils.putValue.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.adInfoList);
        String impAdExtra = adTemplate.impAdExtra;
        if (impAdExtra != null && !impAdExtra.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.impAdExtra);
        }
        long llsid = adTemplate.llsid;
        if (llsid != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), llsid);
        }
        // Booleans are written only when true. A false flag writes no key, and optBoolean reads
        // false back.
        if (adTemplate.mIsFromContent) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.mIsFromContent);
        }
        String extra = adTemplate.extra;
        if (extra != null && !extra.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.extra);
        }
        String uniqueId = adTemplate.mUniqueId;
        if (uniqueId != null && !uniqueId.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.mUniqueId);
        }
        long bidEcpm = adTemplate.mBidEcpm;
        if (bidEcpm != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bidEcpm);
        }
        // Nested models are passed to putModel with no null check here. A template filled by
        // fromJson always has non-null models, because fromJson creates them.
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.mAdScene);
        int realShowType = adTemplate.realShowType;
        if (realShowType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), realShowType);
        }
        int initVoiceStatus = adTemplate.mInitVoiceStatus;
        if (initVoiceStatus != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), initVoiceStatus);
        }
        int mediaPlayerType = adTemplate.mMediaPlayerType;
        if (mediaPlayerType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), mediaPlayerType);
        }
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.mVideoPlayerStatus);
        // Unlike the other longs, these are written even when 0. fromJson reads their keys with a
        // decoded fallback rather than 0, so leaving them out could bring back that fallback
        // instead of the stored value.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.mOutClickTimeParam);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.mVisibleTimeParam);
        int leftSlipStatus = adTemplate.mIsLeftSlipStatus;
        if (leftSlipStatus != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), leftSlipStatus);
        }
        int photoResponseType = adTemplate.mPhotoResponseType;
        if (photoResponseType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), photoResponseType);
        }
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.mPageInfo);
        // Written on every call for the same reason: its read fallback comes from a decoded string
        // rather than being false.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.mIsForceJumpLandingPage);
        if (adTemplate.mIsAudioEnable) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.mIsAudioEnable);
        }
        if (adTemplate.mRewardVerifyCalled) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.mRewardVerifyCalled);
        }
        if (adTemplate.isWebViewDownload) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.isWebViewDownload);
        }
        if (adTemplate.watched) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.watched);
        }
        if (adTemplate.converted) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.converted);
        }
        // Always written, because fromJson reads this key with its own decoded fallback instead of
        // plain false.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.fromCache);
        long loadDataTime = adTemplate.loadDataTime;
        if (loadDataTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), loadDataTime);
        }
        long showStartTime = adTemplate.showStartTime;
        if (showStartTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), showStartTime);
        }
        if (adTemplate.notNetworkRequest) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.notNetworkRequest);
        }
        long downloadDuration = adTemplate.downloadDuration;
        if (downloadDuration != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadDuration);
        }
        long adLoadTotalTime = adTemplate.adLoadTotalTime;
        if (adLoadTotalTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLoadTotalTime);
        }
        long adShowStartTimeStamp = adTemplate.adShowStartTimeStamp;
        if (adShowStartTimeStamp != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adShowStartTimeStamp);
        }
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adTemplate.mAdStatusInfo);
        return json;
    }

    /**
     * Adapts the JsonParser interface. A model that is not an AdTemplate throws ClassCastException
     * before any field is read.
     */
    @Override
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((AdTemplate) model, json);
    }

    /**
     * Uses the same cast as fromJson. The static overload does the work, and its object is
     * returned as is.
     */
    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdTemplate) model, json);
    }
}
