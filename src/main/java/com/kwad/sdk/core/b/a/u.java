/*
 * Converts an AdLabelImpl label model to and from a JSONObject: two ints, five strings and one
 * long. The static a reads every field with opt getters. The static b writes back only non-zero
 * numbers and non-empty strings. A missing key comes back through those getters' defaults, so each
 * value survives a write followed by a read. The interface overrides cast the generic model and
 * delegate.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.internal.api.AdLabelImpl;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class u implements JsonParser {
    /**
     * No field has a custom fallback here, so a missing key gives 0 for the ints and the long and
     * an empty string for the strings. A null object leaves the model as it was.
     */
    public static void a(AdLabelImpl adLabelImpl, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adLabelImpl.thirdAge = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adLabelImpl.thirdGender = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // optString converts a non-string value to its text, so a number 5 under this key becomes
        // "5".
        adLabelImpl.thirdInterest = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adLabelImpl.thirdInterest == JSONObject.NULL) {
            adLabelImpl.thirdInterest = "";
        }
        adLabelImpl.prevTitle = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adLabelImpl.prevTitle == JSONObject.NULL) {
            adLabelImpl.prevTitle = "";
        }
        adLabelImpl.postTitle = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adLabelImpl.postTitle == JSONObject.NULL) {
            adLabelImpl.postTitle = "";
        }
        adLabelImpl.historyTitle = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adLabelImpl.historyTitle == JSONObject.NULL) {
            adLabelImpl.historyTitle = "";
        }
        adLabelImpl.channel = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adLabelImpl.channel == JSONObject.NULL) {
            adLabelImpl.channel = "";
        }
        // optLong truncates a fractional number, so 2.9 gives 2. A missing key gives 0.
        adLabelImpl.cpmBidFloor = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes into the given object, or into a new one when the argument is null, and returns that
     * object.
     */
    public static JSONObject b(AdLabelImpl adLabelImpl, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is left out; with no key present, a reads the field back as 0.
        if (adLabelImpl.thirdAge != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLabelImpl.thirdAge);
        }
        if (adLabelImpl.thirdGender != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLabelImpl.thirdGender);
        }
        // The null check comes first so equals is never called on null. Both null and empty
        // strings produce no key.
        if (adLabelImpl.thirdInterest != null && !adLabelImpl.thirdInterest.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLabelImpl.thirdInterest);
        }
        if (adLabelImpl.prevTitle != null && !adLabelImpl.prevTitle.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLabelImpl.prevTitle);
        }
        if (adLabelImpl.postTitle != null && !adLabelImpl.postTitle.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLabelImpl.postTitle);
        }
        if (adLabelImpl.historyTitle != null && !adLabelImpl.historyTitle.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLabelImpl.historyTitle);
        }
        if (adLabelImpl.channel != null && !adLabelImpl.channel.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLabelImpl.channel);
        }
        // A long zero is skipped the same way as the ints, since optLong returns 0 for a missing
        // key.
        if (adLabelImpl.cpmBidFloor != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLabelImpl.cpmBidFloor);
        }
        return jSONObject;
    }

    /**
     * Casts to AdLabelImpl, so passing any other JsonModel throws ClassCastException.
     */
    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        a((AdLabelImpl) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((AdLabelImpl) model, jSONObject);
    }
}
