/*
 * Converts an AdInfo model to and from a JSONObject, with every key produced at the call site by
 * ByteStringDecoder. parseAdInfo walks the object key by key. It builds a new instance of each
 * nested model and hands it its sub-object, and it reads scalar fields with org.json's opt
 * getters. toAdInfoJson does the reverse, writing nested models through JsonUtils.putModel and
 * scalars through JsonUtils.putValue. The JsonParser overrides at the bottom cast the generic
 * JsonModel to AdInfo and delegate to these two static methods. Zero numbers and empty strings are
 * left out on output, matching the defaults the opt getters return on input.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdInfoParser implements JsonParser {
    /**
     * Fills adInfo in place from jsonObject; a null jsonObject returns at once and leaves every
     * field of adInfo as it was. Otherwise each nested model field is replaced by a new instance
     * before its sub-object is parsed, so values from an earlier parse are not kept, and these
     * fields are non-null afterwards even when their keys are absent.
     */
    public static void parseAdInfo(AdInfo adInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        // optJSONObject yields null when the key is missing or its value is not an object, and
        // that null is passed straight to parseJson.
        adInfo.adBaseInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInfo.advertiserInfo = new AdInfo.AdvertiserInfo();
        adInfo.advertiserInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInfo.adConversionInfo = new AdInfo.AdConversionInfo();
        adInfo.adConversionInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInfo.adMaterialInfo = new AdInfo.AdMaterialInfo();
        adInfo.adMaterialInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // The list is recreated on every parse, so track entries never accumulate across repeated
        // calls on the same AdInfo.
        adInfo.adTrackInfoList = new ArrayList();
        JSONArray trackArray = jsonObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (trackArray != null) {
            // One AdTrackInfo is added per array slot, including slots that are not objects
            // (optJSONObject gives null for those), so the list length always equals the array
            // length: an array of 3 entries gives a list of 3.
            for (int i = 0; i < trackArray.length(); i++) {
                AdInfo.AdTrackInfo adTrackInfo = new AdInfo.AdTrackInfo();
                adTrackInfo.parseJson(trackArray.optJSONObject(i));
                adInfo.adTrackInfoList.add(adTrackInfo);
            }
        }
        adInfo.downloadSafeInfo = new AdInfo.DownloadSafeInfo();
        adInfo.downloadSafeInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInfo.unDownloadConf = new AdInfo.UnDownloadConf();
        adInfo.unDownloadConf.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // optInt and optLong return 0 for a missing or non-numeric value, which is the same value
        // toAdInfoJson treats as absent.
        adInfo.status = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfo.progress = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfo.soFarBytes = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfo.totalBytes = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // optString returns an empty string when the key is missing, so these string fields are
        // never null after a parse.
        adInfo.downloadFilePath = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adInfo.downloadFilePath == JSONObject.NULL) {
            adInfo.downloadFilePath = "";
        }
        adInfo.downloadId = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adInfo.downloadId == JSONObject.NULL) {
            adInfo.downloadId = "";
        }
        // Preload and splash models follow the same replace-then-parse pattern as the models
        // above.
        adInfo.adPreloadInfo = new AdInfo.AdPreloadInfo();
        adInfo.adPreloadInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInfo.adSplashInfo = new AdInfo.AdSplashInfo();
        adInfo.adSplashInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // Two separate AdStyleInfo instances are read from two distinct keys, one into adStyleInfo
        // and one into adStyleInfo2.
        adInfo.adStyleInfo = new AdStyleInfo();
        adInfo.adStyleInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInfo.adStyleInfo2 = new AdStyleInfo();
        adInfo.adStyleInfo2.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInfo.adAggregateInfo = new AdInfo.AdAggregateInfo();
        adInfo.adAggregateInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInfo.adRewardInfo = new AdInfo.AdRewardInfo();
        adInfo.adRewardInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // serverExt is kept as a raw string; optString turns a number or boolean value into its
        // text form rather than rejecting it.
        adInfo.serverExt = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adInfo.serverExt == JSONObject.NULL) {
            adInfo.serverExt = "";
        }
        adInfo.adStyleConfInfo = new AdInfo.AdStyleConfInfo();
        adInfo.adStyleConfInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInfo.fullScreenVideoInfo = new AdInfo.FullScreenVideoInfo();
        adInfo.fullScreenVideoInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInfo.adFeedInfo = new AdInfo.AdFeedInfo();
        adInfo.adFeedInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInfo.adInsertScreenInfo = new AdInfo.AdInsertScreenInfo();
        adInfo.adInsertScreenInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInfo.adProductInfo = new AdProductInfo();
        adInfo.adProductInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // ocpcActionType is a plain int read with optInt, defaulting to 0 like status and
        // progress.
        adInfo.ocpcActionType = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfo.adMatrixInfo = new AdMatrixInfo();
        adInfo.adMatrixInfo.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        adInfo.trace = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adInfo.trace == JSONObject.NULL) {
            adInfo.trace = "";
        }
    }

    /**
     * Writes adInfo into jsonObject and returns it. When jsonObject is null a new one is created,
     * so the result is never null. A non-null argument is filled in place and the same reference
     * is returned, which lets callers add these keys to an existing object.
     */
    public static JSONObject toAdInfoJson(AdInfo adInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Nested models are handed to putModel without a null check; how a null model is written
        // is left to JsonUtils.
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adBaseInfo);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.advertiserInfo);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adConversionInfo);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adMaterialInfo);
        // The track list is passed whole to putValue rather than to putModel.
        JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adTrackInfoList);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.downloadSafeInfo);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.unDownloadConf);
        // Numeric fields are written only when non-zero: status 0 is omitted and status 3 is
        // written. On reparse a missing key reads back as 0, so the value survives the round trip
        // either way.
        if (adInfo.status != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.status);
        }
        if (adInfo.progress != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.progress);
        }
        if (adInfo.soFarBytes != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.soFarBytes);
        }
        if (adInfo.totalBytes != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.totalBytes);
        }
        // Strings are written only when non-null and non-empty. A null or empty path leaves the
        // key out, and parseAdInfo then restores it as an empty string through optString.
        if (adInfo.downloadFilePath != null && !adInfo.downloadFilePath.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.downloadFilePath);
        }
        if (adInfo.downloadId != null && !adInfo.downloadId.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.downloadId);
        }
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adPreloadInfo);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adSplashInfo);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adStyleInfo);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adStyleInfo2);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adAggregateInfo);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adRewardInfo);
        if (adInfo.serverExt != null && !adInfo.serverExt.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.serverExt);
        }
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adStyleConfInfo);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.fullScreenVideoInfo);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adFeedInfo);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adInsertScreenInfo);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adProductInfo);
        if (adInfo.ocpcActionType != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.ocpcActionType);
        }
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.adMatrixInfo);
        if (adInfo.trace != null && !adInfo.trace.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo.trace);
        }
        return jsonObject;
    }

    /**
     * Casts to AdInfo before delegating, so passing any other JsonModel type throws
     * ClassCastException before any field is read.
     */
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseAdInfo((AdInfo) jsonModel, jsonObject);
    }

    /**
     * Same cast as parseFromJson; the returned object is whatever toAdInfoJson returns.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toAdInfoJson((AdInfo) jsonModel, jsonObject);
    }
}
