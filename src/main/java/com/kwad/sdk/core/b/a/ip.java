/*
 * Converts the four string fields of a TKAdLiveShopItemInfo (item id, image URL, title and price)
 * to and from JSON. a reads each field with optString, so an absent field becomes an empty string.
 * b writes a field only when it is neither null nor empty. Because the two sides follow the same
 * rule, a "" written by b reads back as "", and a null field also comes back as "". Price is kept
 * as text in both directions, with no number conversion.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class ip
        implements JsonParser {
    public static void a(TKAdLiveShopItemInfo tKAdLiveShopItemInfo, JSONObject jSONObject) {
        // A null object leaves all four fields as they were rather than clearing them.
        if (jSONObject == null) {
            return;
        }
        tKAdLiveShopItemInfo.itemId = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tKAdLiveShopItemInfo.itemId == JSONObject.NULL) {
            tKAdLiveShopItemInfo.itemId = "";
        }
        tKAdLiveShopItemInfo.imageUrl = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tKAdLiveShopItemInfo.imageUrl == JSONObject.NULL) {
            tKAdLiveShopItemInfo.imageUrl = "";
        }
        tKAdLiveShopItemInfo.title = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tKAdLiveShopItemInfo.title == JSONObject.NULL) {
            tKAdLiveShopItemInfo.title = "";
        }
        tKAdLiveShopItemInfo.price = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tKAdLiveShopItemInfo.price == JSONObject.NULL) {
            tKAdLiveShopItemInfo.price = "";
        }
    }

    public static JSONObject b(TKAdLiveShopItemInfo tKAdLiveShopItemInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            // Passing an existing object merges the fields into it. A new object is made only when
            // none is given.
            jSONObject2 = new JSONObject();
        }
        String str = tKAdLiveShopItemInfo.itemId;
        // Each check is independent. For example, an item with only a title produces an object
        // with one key.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), tKAdLiveShopItemInfo.itemId);
        }
        String str2 = tKAdLiveShopItemInfo.imageUrl;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), tKAdLiveShopItemInfo.imageUrl);
        }
        String str3 = tKAdLiveShopItemInfo.title;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), tKAdLiveShopItemInfo.title);
        }
        String str4 = tKAdLiveShopItemInfo.price;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode(new byte[]{}, new byte[]{}), tKAdLiveShopItemInfo.price);
        }
        return jSONObject2;
    }

    @Override
    public final void a(JsonModel model, JSONObject jSONObject) {
        a((TKAdLiveShopItemInfo) model, jSONObject);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject jSONObject) {
        return b((TKAdLiveShopItemInfo) model, jSONObject);
    }
}
