/*
 * Copies an ad's conversion settings between a JSON object and an AdInfo.AdConversionInfo, in both
 * directions. The JsonParser entry points cast the model and hand off to the static parseFromJson
 * and writeToJson, which read and write the same keys in the same order. Reading sets every field,
 * taking the JSON library's empty, zero or false result for an absent key and building fresh
 * nested objects. Writing skips empty strings, zero ints and false flags, because a read turns an
 * absent key back into those same values; fields with their own read defaults are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class AdConversionInfoConverter implements JsonParser {
    /**
     * Throws ClassCastException for any model that is not an AdConversionInfo; all the logic is in
     * the static method.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseFromJson((AdInfo.AdConversionInfo) model, json);
    }

    /**
     * A null json returns at once and leaves dest exactly as it was; otherwise every field is
     * overwritten, whether or not its key is present.
     */
    public static void parseFromJson(AdInfo.AdConversionInfo dest, JSONObject json) {
        if (json == null) {
            return;
        }
        dest.h5Url = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
        if (dest.h5Url == JSONObject.NULL) {
            dest.h5Url = "";
        }
        dest.h5Type = json.optInt(StringDecoder.decode(new byte[0], new byte[0]));
        dest.deeplinkUrl = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
        if (dest.deeplinkUrl == JSONObject.NULL) {
            dest.deeplinkUrl = "";
        }
        // The list is replaced before the array is read, so a missing or non-array value leaves an
        // empty list rather than null or stale entries.
        dest.deeplinkConf = new ArrayList<>();
        JSONArray deeplinkConfJSONArray = json.optJSONArray(StringDecoder.decode(new byte[0], new byte[0]));
        if (deeplinkConfJSONArray != null) {
            for (int i = 0; i < deeplinkConfJSONArray.length(); i++) {
                AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo = new AdInfo.AdConversionInfo.DeeplinkItemInfo();
                // optJSONObject gives null for an element that is not an object, and the item is
                // still added, so the list always has as many entries as the array has elements.
                deeplinkItemInfo.parseJson(deeplinkConfJSONArray.optJSONObject(i));
                dest.deeplinkConf.add(deeplinkItemInfo);
            }
        }
        dest.deeplinkExtra = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
        if (dest.deeplinkExtra == JSONObject.NULL) {
            dest.deeplinkExtra = "";
        }
        dest.appDownloadUrl = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
        if (dest.appDownloadUrl == JSONObject.NULL) {
            dest.appDownloadUrl = "";
        }
        dest.marketUrl = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
        if (dest.marketUrl == JSONObject.NULL) {
            dest.marketUrl = "";
        }
        dest.supportThirdDownload = json.optInt(StringDecoder.decode(new byte[0], new byte[0]));
        // When the key is absent, the fallback comes from parsing a decoded string with new
        // Integer, which throws NumberFormatException if that string is not a decimal int; the two
        // time limits and the back-off time get their defaults the same way.
        dest.retryH5TimeStep = json.optInt(StringDecoder.decode(new byte[0], new byte[0]), new Integer(StringDecoder.decode(new byte[0], new byte[0])).intValue());
        dest.playableUrl = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
        if (dest.playableUrl == JSONObject.NULL) {
            dest.playableUrl = "";
        }
        // Both nested objects are created fresh on every call and receive whatever optJSONObject
        // returns, which is null when the key is missing or not an object.
        dest.playableStyleInfo = new AdInfo.PlayableStyleInfo();
        dest.playableStyleInfo.parseJson(json.optJSONObject(StringDecoder.decode(new byte[0], new byte[0])));
        dest.smallAppJumpInfo = new AdInfo.SmallAppJumpInfo();
        dest.smallAppJumpInfo.parseJson(json.optJSONObject(StringDecoder.decode(new byte[0], new byte[0])));
        dest.webUriSourceType = json.optInt(StringDecoder.decode(new byte[0], new byte[0]));
        dest.callbackUrl = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
        if (dest.callbackUrl == JSONObject.NULL) {
            dest.callbackUrl = "";
        }
        dest.callbackUrlInfo = json.optString(StringDecoder.decode(new byte[0], new byte[0]));
        if (dest.callbackUrlInfo == JSONObject.NULL) {
            dest.callbackUrlInfo = "";
        }
        dest.blockCallbackIfSpam = json.optBoolean(StringDecoder.decode(new byte[0], new byte[0]));
        dest.needDeeplinkReplaceAdapta = json.optBoolean(StringDecoder.decode(new byte[0], new byte[0]));
        dest.h5DeeplinkLimitedTimeMs = json.optInt(StringDecoder.decode(new byte[0], new byte[0]), new Integer(StringDecoder.decode(new byte[0], new byte[0])).intValue());
        dest.playableDeeplinkLimitedTimeMs = json.optInt(StringDecoder.decode(new byte[0], new byte[0]), new Integer(StringDecoder.decode(new byte[0], new byte[0])).intValue());
        dest.isSupportKeepPlaying = json.optBoolean(StringDecoder.decode(new byte[0], new byte[0]));
        dest.keepPlayingBackOffTime = json.optLong(StringDecoder.decode(new byte[0], new byte[0]), new Long(StringDecoder.decode(new byte[0], new byte[0])).longValue());
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((AdInfo.AdConversionInfo) model, json);
    }

    /**
     * A null json gets a new object; otherwise the caller's object is filled and returned, and any
     * key skipped below keeps the value it already held.
     */
    public static JSONObject writeToJson(AdInfo.AdConversionInfo adConversionInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(adConversionInfo.h5Url == null || adConversionInfo.h5Url.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.h5Url);
        }
        // Zero is left out because optInt without a fallback reads an absent key as 0: an h5Type
        // of 0 is skipped and read back as 0, while 3 is written and read back as 3.
        if (adConversionInfo.h5Type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.h5Type);
        }
        if (!(adConversionInfo.deeplinkUrl == null || adConversionInfo.deeplinkUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.deeplinkUrl);
        }
        // The list is written even when it is empty, unlike the string fields around it.
        JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.deeplinkConf);
        if (!(adConversionInfo.deeplinkExtra == null || adConversionInfo.deeplinkExtra.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.deeplinkExtra);
        }
        if (!(adConversionInfo.appDownloadUrl == null || adConversionInfo.appDownloadUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.appDownloadUrl);
        }
        if (!(adConversionInfo.marketUrl == null || adConversionInfo.marketUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.marketUrl);
        }
        if (adConversionInfo.supportThirdDownload != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.supportThirdDownload);
        }
        // This is written without a zero check because parseFromJson falls back to its own default
        // for this key, so leaving out 0 would turn it into that default on the next read.
        JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.retryH5TimeStep);
        if (!(adConversionInfo.playableUrl == null || adConversionInfo.playableUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.playableUrl);
        }
        // The nested objects go through putObject with no null or empty check.
        JsonUtils.putObject(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.playableStyleInfo);
        JsonUtils.putObject(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.smallAppJumpInfo);
        if (adConversionInfo.webUriSourceType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.webUriSourceType);
        }
        if (!(adConversionInfo.callbackUrl == null || adConversionInfo.callbackUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.callbackUrl);
        }
        if (!(adConversionInfo.callbackUrlInfo == null || adConversionInfo.callbackUrlInfo.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.callbackUrlInfo);
        }
        // A flag is written only when true, which matches optBoolean reading an absent key as
        // false.
        if (adConversionInfo.blockCallbackIfSpam) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.blockCallbackIfSpam);
        }
        if (adConversionInfo.needDeeplinkReplaceAdapta) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.needDeeplinkReplaceAdapta);
        }
        // Both time limits are always written, for the same reason as retryH5TimeStep.
        JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.h5DeeplinkLimitedTimeMs);
        JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.playableDeeplinkLimitedTimeMs);
        if (adConversionInfo.isSupportKeepPlaying) {
            JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.isSupportKeepPlaying);
        }
        // This is always written, since an absent key would read back as the decoded default
        // rather than the stored value.
        JsonUtils.putValue(json, StringDecoder.decode(new byte[0], new byte[0]), adConversionInfo.keepPlayingBackOffTime);
        return json;
    }
}
