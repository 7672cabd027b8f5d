/*
 * Converts a FeedPageInfo between its sixteen fields and a flat JSONObject: eight ints, four long
 * durations and four strings. parseFeedPageInfo reads every key with the opt accessor that matches
 * the field's type. toJson writes each field only when it differs from its default of 0 or empty.
 * The static pair carries the logic, and the JsonParser overrides cast the generic model to
 * FeedPageInfo and call them, so both paths produce the same output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.utils.JsonUtils;

public final class FeedPageInfoParser implements JsonParser {
    /**
     * Returns without changes on a null object; otherwise every field is assigned, so keys missing
     * from the JSON reset their fields to 0 or "".
     */
    public static void parseFeedPageInfo(FeedPageInfo feedPageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt truncates a fractional value, so 2.9 becomes 2, and it accepts a numeric string
        // such as "3" as 3; anything else gives 0.
        feedPageInfo.status = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        feedPageInfo.loadStatus = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        feedPageInfo.adNum = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        feedPageInfo.type = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The four durations use optLong, so values past the int range, such as 3000000000, keep
        // their full size instead of being cut down.
        feedPageInfo.loadDataDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        feedPageInfo.resourceLoadDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        feedPageInfo.materialType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // optString turns a non-string value into its text form, so a number 42 under this key is
        // stored as "42".
        feedPageInfo.materialUrl = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (feedPageInfo.materialUrl == JSONObject.NULL) {
            feedPageInfo.materialUrl = "";
        }
        feedPageInfo.renderDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        feedPageInfo.renderType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        feedPageInfo.expectedRenderType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        feedPageInfo.convertDuration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        feedPageInfo.errorCode = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        feedPageInfo.errorMsg = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (feedPageInfo.errorMsg == JSONObject.NULL) {
            feedPageInfo.errorMsg = "";
        }
        feedPageInfo.extMsg = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (feedPageInfo.extMsg == JSONObject.NULL) {
            feedPageInfo.extMsg = "";
        }
        feedPageInfo.abParams = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (feedPageInfo.abParams == JSONObject.NULL) {
            feedPageInfo.abParams = "";
        }
    }

    /**
     * A null argument gets a new JSONObject; a non-null one is filled in place and returned, so
     * the caller's object and the result are the same object.
     */
    public static JSONObject toJson(FeedPageInfo feedPageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each numeric field is skipped when it is 0. With status 0 and adNum 5, only the adNum
        // key appears, and parsing that back sets status to 0 again, so zero values round-trip
        // without being stored.
        if (feedPageInfo.status != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.status);
        }
        if (feedPageInfo.loadStatus != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.loadStatus);
        }
        if (feedPageInfo.adNum != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.adNum);
        }
        if (feedPageInfo.type != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.type);
        }
        // Long durations use the same test, so a duration of exactly 0 cannot be told apart from
        // one that was never set.
        if (feedPageInfo.loadDataDuration != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.loadDataDuration);
        }
        if (feedPageInfo.resourceLoadDuration != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.resourceLoadDuration);
        }
        if (feedPageInfo.materialType != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.materialType);
        }
        // Strings are written only when they are non-null and non-empty, so an errorMsg of "" and
        // one of null produce the same output, and both parse back as "".
        if (feedPageInfo.materialUrl != null && !feedPageInfo.materialUrl.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.materialUrl);
        }
        if (feedPageInfo.renderDuration != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.renderDuration);
        }
        if (feedPageInfo.renderType != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.renderType);
        }
        if (feedPageInfo.expectedRenderType != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.expectedRenderType);
        }
        if (feedPageInfo.convertDuration != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.convertDuration);
        }
        if (feedPageInfo.errorCode != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.errorCode);
        }
        if (feedPageInfo.errorMsg != null && !feedPageInfo.errorMsg.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.errorMsg);
        }
        if (feedPageInfo.extMsg != null && !feedPageInfo.extMsg.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.extMsg);
        }
        if (feedPageInfo.abParams != null && !feedPageInfo.abParams.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedPageInfo.abParams);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException for any model that is not a FeedPageInfo.
        parseFeedPageInfo((FeedPageInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((FeedPageInfo) jsonModel, jSONObject);
    }
}
