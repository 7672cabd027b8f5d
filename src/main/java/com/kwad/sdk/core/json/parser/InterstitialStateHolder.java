/*
 * Converts an instance of com.kwad.components.ad.interstitial.b.b to JSON and back, covering one
 * long field gd and two int fields iX and iY. The static helpers hold the mapping, and the
 * JsonParser overrides cast and delegate. Each field is read with an opt lookup and written only
 * when non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

import com.kwad.components.ad.interstitial.b.b;

public final class InterstitialStateHolder implements JsonParser {
    public static void readFromJson(b dualDailyCounter, JSONObject jsonObject) {
        // Without a source object nothing changes; any absent key sets its field to 0, so a
        // partial object resets the fields it lacks.
        if (jsonObject != null) {
            dualDailyCounter.gd = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            dualDailyCounter.iX = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            dualDailyCounter.iY = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static JSONObject writeToJson(b dualDailyCounter, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long lastTime = dualDailyCounter.gd;
        // The three checks are independent: gd = 0, iX = 3, iY = 0 writes only the iX entry, which
        // reads back as the same three values.
        if (lastTime != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), lastTime);
        }
        int showCount = dualDailyCounter.iX;
        if (showCount != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), showCount);
        }
        int closeCount = dualDailyCounter.iY;
        if (closeCount != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), closeCount);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((b) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((b) jsonModel, jsonObject);
    }
}
