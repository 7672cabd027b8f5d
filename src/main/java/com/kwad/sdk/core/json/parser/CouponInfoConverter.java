/*
 * Converts coupon display info to and from a JSONObject. It handles seven string fields, each
 * stored under a key decoded by ByteStringDecoder at the moment it is read or written. fromJson
 * and toJson cast the generic model and delegate to the static parseFields and buildJson. Parsing
 * overwrites all seven strings. Building emits only those that are non-null and non-empty, so an
 * empty string and an absent key are treated alike in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class CouponInfoConverter implements JsonParser {
    @Override
    public final void fromJson(JsonModel targetClass, JSONObject json) {
        parseFields((CouponInfo) targetClass, json);
    }

    /**
     * With a null json nothing changes. With any other object, each of the seven fields is
     * assigned, even if the object lacks the key.
     */
    public static void parseFields(CouponInfo targetClass, JSONObject json) {
        if (json == null) {
            return;
        }

        // optString yields "" for a missing key, so after parsing displayName is never null.
        targetClass.displayName =
                json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (targetClass.displayName == JSONObject.NULL) {
            targetClass.displayName = "";
        }
        targetClass.displayTitle =
                json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (targetClass.displayTitle == JSONObject.NULL) {
            targetClass.displayTitle = "";
        }
        targetClass.displayValue =
                json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (targetClass.displayValue == JSONObject.NULL) {
            targetClass.displayValue = "";
        }
        targetClass.displayBase =
                json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (targetClass.displayBase == JSONObject.NULL) {
            targetClass.displayBase = "";
        }
        // displayType is kept as a string like the others, with no conversion to a number or enum.
        targetClass.displayType =
                json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (targetClass.displayType == JSONObject.NULL) {
            targetClass.displayType = "";
        }
        targetClass.displayActionWords =
                json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (targetClass.displayActionWords == JSONObject.NULL) {
            targetClass.displayActionWords = "";
        }
        targetClass.displayDiscount =
                json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (targetClass.displayDiscount == JSONObject.NULL) {
            targetClass.displayDiscount = "";
        }
    }

    @Override
    public final JSONObject toJson(JsonModel targetClass, JSONObject json) {
        return buildJson((CouponInfo) targetClass, json);
    }

    /**
     * A null json starts a fresh object. A non-null one gains these keys in place, and keys it
     * already has are kept unless written here.
     */
    public static JSONObject buildJson(CouponInfo targetClass, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // The null-or-empty guard mirrors the "" default in parseFields. A displayName of "" is
        // left out, and reading that output restores "".
        if (targetClass.displayName != null && !targetClass.displayName.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.displayName);
        }
        if (targetClass.displayTitle != null && !targetClass.displayTitle.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.displayTitle);
        }
        if (targetClass.displayValue != null && !targetClass.displayValue.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.displayValue);
        }
        if (targetClass.displayBase != null && !targetClass.displayBase.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.displayBase);
        }
        if (targetClass.displayType != null && !targetClass.displayType.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.displayType);
        }
        if (targetClass.displayActionWords != null && !targetClass.displayActionWords.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.displayActionWords);
        }
        // displayDiscount follows the same guard. A null value adds no key, so buildJson never
        // writes a JSON null for these fields.
        if (targetClass.displayDiscount != null && !targetClass.displayDiscount.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.displayDiscount);
        }
        return json;
    }
}
