package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

import com.kwad.components.ad.interstitial.b.DualDailyCounter;

public final class InterstitialStateHolder implements JsonParser {
    public static void readFromJson(DualDailyCounter dualDailyCounter, JSONObject jsonObject) {
        if (jsonObject != null) {
            dualDailyCounter.lastTime = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            dualDailyCounter.showCount = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            dualDailyCounter.closeCount = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static JSONObject writeToJson(DualDailyCounter dualDailyCounter, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long lastTime = dualDailyCounter.lastTime;
        if (lastTime != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), lastTime);
        }
        int showCount = dualDailyCounter.showCount;
        if (showCount != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), showCount);
        }
        int closeCount = dualDailyCounter.closeCount;
        if (closeCount != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), closeCount);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((DualDailyCounter) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((DualDailyCounter) jsonModel, jsonObject);
    }
}
