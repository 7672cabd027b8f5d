/*
 * Maps RewardCheckMonitorInfo to and from a JSONObject, covering four int fields, three long
 * fields and the string errorMsg. Reading assigns every field from its key, using the optInt,
 * optLong or optString defaults. Writing adds a key only for a non-zero number or a non-empty
 * errorMsg. The two JsonParser overrides cast the JsonModel and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.check.RewardCheckMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardCheckMonitorInfoJsonParser implements JsonParser {

    /**
     * A null object leaves every field as it was. Otherwise all eight fields are overwritten, so a
     * missing key resets its field to 0 or an empty string rather than keeping the earlier value.
     */
    public static void parseJson(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rewardCheckMonitorInfo.checkType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rewardCheckMonitorInfo.requestStatus = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rewardCheckMonitorInfo.code = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rewardCheckMonitorInfo.errorMsg = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rewardCheckMonitorInfo.errorMsg == JSONObject.NULL) {
            rewardCheckMonitorInfo.errorMsg = "";
        }
        // creativeId, dataLoadInterval and posId are read with optLong, so values above 2147483647
        // are kept whole.
        rewardCheckMonitorInfo.creativeId = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rewardCheckMonitorInfo.dataLoadInterval = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rewardCheckMonitorInfo.posId = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rewardCheckMonitorInfo.enviType = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Fills the given object, or a new one when it is null, and returns it. Each check mirrors a
     * parse default: with code 0 and errorMsg empty, neither key is written, and parsing the
     * result gives back 0 and an empty string.
     */
    public static JSONObject toJson(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rewardCheckMonitorInfo.checkType != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardCheckMonitorInfo.checkType);
        }
        if (rewardCheckMonitorInfo.requestStatus != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardCheckMonitorInfo.requestStatus);
        }
        if (rewardCheckMonitorInfo.code != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardCheckMonitorInfo.code);
        }
        // A null errorMsg is treated like an empty one and left out, so after a round trip it
        // reads back as an empty string, not null.
        if (rewardCheckMonitorInfo.errorMsg != null && !rewardCheckMonitorInfo.errorMsg.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardCheckMonitorInfo.errorMsg);
        }
        if (rewardCheckMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardCheckMonitorInfo.creativeId);
        }
        if (rewardCheckMonitorInfo.dataLoadInterval != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardCheckMonitorInfo.dataLoadInterval);
        }
        if (rewardCheckMonitorInfo.posId != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardCheckMonitorInfo.posId);
        }
        if (rewardCheckMonitorInfo.enviType != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardCheckMonitorInfo.enviType);
        }
        return jSONObject;
    }

    /**
     * Throws ClassCastException if the model is not a RewardCheckMonitorInfo; toJson below casts
     * the same way.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((RewardCheckMonitorInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((RewardCheckMonitorInfo) jsonModel, jSONObject);
    }
}
