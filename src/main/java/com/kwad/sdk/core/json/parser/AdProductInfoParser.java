/*
 * Maps a product shown in an ad (icon, name, prices, coupon list, volume, rating and a seckillInfo
 * block) between AdProductInfo and JSON. parseFromJson fills the string fields with optString and
 * builds a fresh couponList, letting each CouponInfo parse its own array element. It also hands
 * the nested object to a new SpikeInfo. toJson reverses this: string fields go out only when
 * non-empty, while the coupon list and seckillInfo are passed to JsonUtils unconditionally. The
 * JsonParser overrides only cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdProductInfoParser implements JsonParser {
    public static void parseFromJson(AdProductInfo adProductInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        adProductInfo.icon =
                jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adProductInfo.icon == JSONObject.NULL) {
            adProductInfo.icon = "";
        }
        adProductInfo.name =
                jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adProductInfo.name == JSONObject.NULL) {
            adProductInfo.name = "";
        }
        adProductInfo.price =
                jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adProductInfo.price == JSONObject.NULL) {
            adProductInfo.price = "";
        }
        adProductInfo.originPrice =
                jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adProductInfo.originPrice == JSONObject.NULL) {
            adProductInfo.originPrice = "";
        }
        // couponList is replaced by a new list on every parse, so coupons from an earlier parse
        // are dropped. When the key is missing the list ends up empty rather than null.
        adProductInfo.couponList = new ArrayList<CouponInfo>();
        JSONArray couponListArray =
                jsonObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (couponListArray != null) {
            // An element that is not an object reaches CouponInfo.parseJson as null, and a
            // CouponInfo is still added, so the list size always equals the array length.
            for (int i = 0; i < couponListArray.length(); i++) {
                CouponInfo couponListExpXmlCloseItem = new CouponInfo();
                couponListExpXmlCloseItem.parseJson(couponListArray.optJSONObject(i));
                adProductInfo.couponList.add(couponListExpXmlCloseItem);
            }
        }
        adProductInfo.volume =
                jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adProductInfo.volume == JSONObject.NULL) {
            adProductInfo.volume = "";
        }
        adProductInfo.rating =
                jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adProductInfo.rating == JSONObject.NULL) {
            adProductInfo.rating = "";
        }
        // seckillInfo is always a new SpikeInfo after parsing. The nested object, which is null
        // when the key is missing, is then parsed by SpikeInfo itself.
        adProductInfo.seckillInfo =
                new AdProductInfo.SpikeInfo();
        adProductInfo.seckillInfo.parseJson(
                jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static JSONObject toJson(AdProductInfo adProductInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        if (adProductInfo.icon != null && !adProductInfo.icon.equals("")) {
            JsonUtils.putValue(
                    json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adProductInfo.icon);
        }
        if (adProductInfo.name != null && !adProductInfo.name.equals("")) {
            JsonUtils.putValue(
                    json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adProductInfo.name);
        }
        if (adProductInfo.price != null && !adProductInfo.price.equals("")) {
            JsonUtils.putValue(
                    json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    adProductInfo.price);
        }
        if (adProductInfo.originPrice != null && !adProductInfo.originPrice.equals("")) {
            JsonUtils.putValue(
                    json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    adProductInfo.originPrice);
        }
        // The coupon list is written without an emptiness check, so an empty list is passed to
        // JsonUtils like any other.
        JsonUtils.putValue(
                json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adProductInfo.couponList);
        if (adProductInfo.volume != null && !adProductInfo.volume.equals("")) {
            JsonUtils.putValue(
                    json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adProductInfo.volume);
        }
        if (adProductInfo.rating != null && !adProductInfo.rating.equals("")) {
            JsonUtils.putValue(
                    json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adProductInfo.rating);
        }
        // putJsonModel lets SpikeInfo serialize itself under its key instead of this parser
        // listing its fields.
        JsonUtils.putJsonModel(
                json,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                adProductInfo.seckillInfo);
        return json;
    }

    @Override
    public final void parseFromJson(JsonModel object, JSONObject json) {
        parseFromJson((AdProductInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return AdProductInfoParser.toJson((AdProductInfo) object, json);
    }
}
