/*
 * Converts a live-shop item model between WebCardRegisterLiveShopListener.AdLiveItemShopInfo and a
 * JSONObject. The model holds a status plus title, url and price strings. The static a reads with
 * opt getters, and the static b writes only a non-zero status and non-empty strings. The interface
 * overrides cast the generic model and forward.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveShopListener;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class v implements JsonParser {
    /**
     * Null input is ignored and the model keeps its values. The price is read as a string, so a
     * numeric price such as 12.5 becomes the text "12.5".
     */
    public static void a(WebCardRegisterLiveShopListener.AdLiveItemShopInfo adLiveItemShopInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adLiveItemShopInfo.status = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adLiveItemShopInfo.title = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adLiveItemShopInfo.title == JSONObject.NULL) {
            adLiveItemShopInfo.title = "";
        }
        adLiveItemShopInfo.url = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adLiveItemShopInfo.url == JSONObject.NULL) {
            adLiveItemShopInfo.url = "";
        }
        adLiveItemShopInfo.price = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adLiveItemShopInfo.price == JSONObject.NULL) {
            adLiveItemShopInfo.price = "";
        }
    }

    /**
     * A null target gets a fresh object. Fields left out produce no key, and a later read turns
     * that back into 0 or an empty string.
     */
    public static JSONObject b(WebCardRegisterLiveShopListener.AdLiveItemShopInfo adLiveItemShopInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A status of 0 is omitted since optInt returns 0 for a missing key.
        if (adLiveItemShopInfo.status != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLiveItemShopInfo.status);
        }
        // Null is checked before equals, and both null and empty leave the key out.
        if (adLiveItemShopInfo.title != null && !adLiveItemShopInfo.title.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLiveItemShopInfo.title);
        }
        if (adLiveItemShopInfo.url != null && !adLiveItemShopInfo.url.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLiveItemShopInfo.url);
        }
        if (adLiveItemShopInfo.price != null && !adLiveItemShopInfo.price.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adLiveItemShopInfo.price);
        }
        return jSONObject;
    }

    /**
     * Casts to AdLiveItemShopInfo, so passing any other JsonModel throws ClassCastException.
     */
    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        a((WebCardRegisterLiveShopListener.AdLiveItemShopInfo) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((WebCardRegisterLiveShopListener.AdLiveItemShopInfo) model, jSONObject);
    }
}
