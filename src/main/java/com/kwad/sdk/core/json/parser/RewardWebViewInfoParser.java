/*
 * Serialises a RewardWebViewInfo record of five strings, two ints and one long to a JSONObject and
 * reads it back, each field under its own key decoded through ByteStringDecoder. Writing is
 * sparse: toJson skips every empty string and every zero number, and parseFromJson relies on the
 * optString, optInt and optLong defaults of empty string and zero to restore exactly those omitted
 * values. The two JsonParser overrides cast the generic model and forward to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.monitor.RewardWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardWebViewInfoParser implements JsonParser {
    public static void parseFromJson(RewardWebViewInfo rewardWebViewInfo, JSONObject jsonObject) {
        // Returns before touching the model, so a null object leaves earlier values in place.
        if (jsonObject == null) {
            return;
        }
        rewardWebViewInfo.event = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rewardWebViewInfo.event == JSONObject.NULL) {
            rewardWebViewInfo.event = "";
        }
        // A missing or non-numeric status becomes 0, the same value toJson treats as absent.
        rewardWebViewInfo.status = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rewardWebViewInfo.url = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rewardWebViewInfo.url == JSONObject.NULL) {
            rewardWebViewInfo.url = "";
        }
        rewardWebViewInfo.source = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rewardWebViewInfo.source == JSONObject.NULL) {
            rewardWebViewInfo.source = "";
        }
        rewardWebViewInfo.sceneId = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rewardWebViewInfo.sceneId == JSONObject.NULL) {
            rewardWebViewInfo.sceneId = "";
        }
        rewardWebViewInfo.pageType = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rewardWebViewInfo.pageType == JSONObject.NULL) {
            rewardWebViewInfo.pageType = "";
        }
        // optLong keeps values beyond the int range; a missing key gives 0L.
        rewardWebViewInfo.durationMs = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rewardWebViewInfo.timeType = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(RewardWebViewInfo rewardWebViewInfo, JSONObject jsonObject) {
        // When the caller passes an existing object, these keys are added to it and any other keys
        // it holds are kept.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String event = rewardWebViewInfo.event;
        if (event != null && !event.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardWebViewInfo.event);
        }
        // Example: a status of 0 writes no key, and parsing the result sets status back to 0
        // through optInt's default, so zero survives the round trip.
        if (rewardWebViewInfo.status != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardWebViewInfo.status);
        }
        String url = rewardWebViewInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardWebViewInfo.url);
        }
        String source = rewardWebViewInfo.source;
        if (source != null && !source.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardWebViewInfo.source);
        }
        String sceneId = rewardWebViewInfo.sceneId;
        if (sceneId != null && !sceneId.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardWebViewInfo.sceneId);
        }
        String pageType = rewardWebViewInfo.pageType;
        if (pageType != null && !pageType.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardWebViewInfo.pageType);
        }
        // The int literal widens to long here, so only exactly zero milliseconds is skipped.
        if (rewardWebViewInfo.durationMs != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardWebViewInfo.durationMs);
        }
        if (rewardWebViewInfo.timeType != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardWebViewInfo.timeType);
        }
        return jsonObject;
    }

    /**
     * The cast throws ClassCastException if the JsonModel is not a RewardWebViewInfo.
     */
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((RewardWebViewInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((RewardWebViewInfo) jsonModel, jsonObject);
    }
}
