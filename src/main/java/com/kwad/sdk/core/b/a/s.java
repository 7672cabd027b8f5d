/*
 * Maps an AdInsertScreenInfo settings model to and from a JSONObject. The static a fills the
 * model's fields from the object, and the static b writes them back. When writing, b skips zero,
 * false and empty values, except for the fields that a reads with a decoded fallback. The two
 * JsonParser overrides only cast the generic model and forward to these static methods, so callers
 * can use the class through the interface.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Holds no state. Both directions use the same decoded keys, so a key changed in one method must
 * also change in the other, or values stop round-tripping.
 */
public final class s implements JsonParser {
    /**
     * Each field is read with an opt getter, which returns 0, false or an empty string for a
     * missing key. An absent key therefore resets its field instead of keeping an earlier value. A
     * null object returns at once and leaves the model untouched.
     */
    public static void a(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adInsertScreenInfo.cycleAggregateSwitch = jSONObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fallback is parsed from a decoded string on every call. If that string is not a
        // decimal integer, the Integer constructor throws NumberFormatException and the fields
        // after this one stay unread.
        adInsertScreenInfo.cycleAggregateDailyShowCount = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        adInsertScreenInfo.cycleAggregateStyle = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adInsertScreenInfo.cycleAggregateInterval = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        adInsertScreenInfo.autoCloseTime = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adInsertScreenInfo.retainWindowStyle = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adInsertScreenInfo.retainWindowText = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adInsertScreenInfo.retainWindowText == JSONObject.NULL) {
            adInsertScreenInfo.retainWindowText = "";
        }
        adInsertScreenInfo.retainWindowBasedAdShowCount = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adInsertScreenInfo.retainWindowDailyShowCount = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adInsertScreenInfo.guideShowStyle = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // guideShowTime takes its fallback the same way as the daily show count and interval
        // above.
        adInsertScreenInfo.guideShowTime = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
    }

    /**
     * A null target gets a fresh JSONObject. Otherwise the values are written into the caller's
     * object, which is also the return value.
     */
    public static JSONObject b(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only true is written, because a missing key reads back as false in a.
        if (adInsertScreenInfo.cycleAggregateSwitch) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInsertScreenInfo.cycleAggregateSwitch);
        }
        // Written even when 0, because a reads this key with a decoded fallback. A written 0 reads
        // back as 0, but an omitted 0 would come back as that fallback.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInsertScreenInfo.cycleAggregateDailyShowCount);
        // Zero is skipped because optInt gives 0 for a missing key, so the round trip keeps the
        // same value.
        if (adInsertScreenInfo.cycleAggregateStyle != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInsertScreenInfo.cycleAggregateStyle);
        }
        // Always written, for the same reason as the daily show count: a reads it with a decoded
        // fallback.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInsertScreenInfo.cycleAggregateInterval);
        if (adInsertScreenInfo.autoCloseTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInsertScreenInfo.autoCloseTime);
        }
        if (adInsertScreenInfo.retainWindowStyle != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInsertScreenInfo.retainWindowStyle);
        }
        // Null and empty strings are skipped, since a missing key reads back through optString as
        // an empty string.
        if (adInsertScreenInfo.retainWindowText != null && !adInsertScreenInfo.retainWindowText.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInsertScreenInfo.retainWindowText);
        }
        if (adInsertScreenInfo.retainWindowBasedAdShowCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInsertScreenInfo.retainWindowBasedAdShowCount);
        }
        if (adInsertScreenInfo.retainWindowDailyShowCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInsertScreenInfo.retainWindowDailyShowCount);
        }
        if (adInsertScreenInfo.guideShowStyle != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInsertScreenInfo.guideShowStyle);
        }
        // Always written because a reads guideShowTime with a decoded fallback.
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInsertScreenInfo.guideShowTime);
        return jSONObject;
    }

    /**
     * Casts to AdInsertScreenInfo, so passing any other JsonModel throws ClassCastException.
     */
    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        a((AdInfo.AdInsertScreenInfo) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((AdInfo.AdInsertScreenInfo) model, jSONObject);
    }
}
