/*
 * Serializes the live-stream status fields of a LiveStatusInfo to and from a JSONObject. There are
 * seven fields: a status code, a watching duration, a watcher count and its display text, a live
 * duration, and a like count and its display text. Numbers read through optInt or optLong and
 * default to 0; strings read through optString, which gives an empty string for an absent key.
 * toJson leaves out zero numbers and null or empty strings. For example, status 2 with
 * likeUserCount 0 and an empty displayLikeUserCount writes only the status key among those three.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.live.LiveStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class LiveStatusConverter implements JsonParser {

    /**
     * A null json leaves every field as it was.
     */
    public static void parseJson(LiveStatusInfo liveStatusInfo, JSONObject json) {
        if (json == null) return;

        liveStatusInfo.status = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // totalWatchingDuration and liveDuration are read as longs so large durations are not
        // truncated to int.
        liveStatusInfo.totalWatchingDuration = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        liveStatusInfo.watchingUserCount = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The display strings are read separately from the numeric counts, so a count and its
        // display text can disagree.
        liveStatusInfo.displayWatchingUserCount = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (liveStatusInfo.displayWatchingUserCount == JSONObject.NULL) {
            liveStatusInfo.displayWatchingUserCount = "";
        }
        liveStatusInfo.liveDuration = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        liveStatusInfo.likeUserCount = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        liveStatusInfo.displayLikeUserCount = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (liveStatusInfo.displayLikeUserCount == JSONObject.NULL) {
            liveStatusInfo.displayLikeUserCount = "";
        }
    }

    public static JSONObject toJson(LiveStatusInfo liveStatusInfo, JSONObject json) {
        // Keys are added into the supplied object, or into a new one when it is null, and that
        // object is returned.
        if (json == null) json = new JSONObject();

        if (liveStatusInfo.status != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), liveStatusInfo.status);
        }
        if (liveStatusInfo.totalWatchingDuration != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), liveStatusInfo.totalWatchingDuration);
        }
        if (liveStatusInfo.watchingUserCount != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), liveStatusInfo.watchingUserCount);
        }
        // The null check comes first so equals is never called on a null string; an empty string
        // is treated the same as absent.
        if (liveStatusInfo.displayWatchingUserCount != null && !liveStatusInfo.displayWatchingUserCount.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), liveStatusInfo.displayWatchingUserCount);
        }
        if (liveStatusInfo.liveDuration != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), liveStatusInfo.liveDuration);
        }
        if (liveStatusInfo.likeUserCount != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), liveStatusInfo.likeUserCount);
        }
        if (liveStatusInfo.displayLikeUserCount != null && !liveStatusInfo.displayLikeUserCount.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), liveStatusInfo.displayLikeUserCount);
        }

        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // The model must be a LiveStatusInfo, or the cast throws ClassCastException.
        parseJson((LiveStatusInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((LiveStatusInfo) model, jsonObject);
    }
}
