package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Reads and writes a DetailWebCardInfo as JSON; zero and empty values are not written.
 */
public final class ck implements JsonParser {
    public static void a(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        detailWebCardInfo.style = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        detailWebCardInfo.maxTimeOut = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        detailWebCardInfo.typeLandscape = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        detailWebCardInfo.typePortrait = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        String cardUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        detailWebCardInfo.cardUrl = cardUrl;
        if (cardUrl == JSONObject.NULL) {
            detailWebCardInfo.cardUrl = "";
        }
        String cardData = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        detailWebCardInfo.cardData = cardData;
        if (cardData == JSONObject.NULL) {
            detailWebCardInfo.cardData = "";
        }
        detailWebCardInfo.cardShowTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        detailWebCardInfo.cardType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject b(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int style = detailWebCardInfo.style;
        if (style != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), style);
        }
        long maxTimeOut = detailWebCardInfo.maxTimeOut;
        if (maxTimeOut != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), maxTimeOut);
        }
        long typeLandscape = detailWebCardInfo.typeLandscape;
        if (typeLandscape != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), typeLandscape);
        }
        long typePortrait = detailWebCardInfo.typePortrait;
        if (typePortrait != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), typePortrait);
        }
        String cardUrl = detailWebCardInfo.cardUrl;
        if (cardUrl != null && !cardUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), detailWebCardInfo.cardUrl);
        }
        String cardData = detailWebCardInfo.cardData;
        if (cardData != null && !cardData.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), detailWebCardInfo.cardData);
        }
        long cardShowTime = detailWebCardInfo.cardShowTime;
        if (cardShowTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cardShowTime);
        }
        int cardType = detailWebCardInfo.cardType;
        if (cardType != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cardType);
        }
        return json;
    }

    @Override
    public final void a(JsonModel model, JSONObject json) {
        a((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) model, json);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject json) {
        return b((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) model, json);
    }
}
