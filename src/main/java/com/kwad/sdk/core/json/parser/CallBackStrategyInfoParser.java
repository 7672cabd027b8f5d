/*
 * Maps AdInfo.CallBackStrategyInfo to and from JSON: two millisecond timings and two switches,
 * under keys built by ByteStringDecoder.decode. fromJson fills the fields, and toJson writes them
 * back, the timings always and the switches only when true.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class CallBackStrategyInfoParser implements JsonParser {
    public static void fromJson(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric timing falls back to an int parsed by Integer's string
        // constructor from a second decoded string; the advance timing below does the same.
        callBackStrategyInfo.impressionCheckMs = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        callBackStrategyInfo.callBackAdvanceMs = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        // The switches default to false when absent.
        callBackStrategyInfo.serverCheckSwitch = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        callBackStrategyInfo.rewardAdvanceSwitch = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJson(AdInfo.CallBackStrategyInfo callBackStrategyInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Both timings are always written, since omitting a zero would make fromJson restore the
        // fallback instead of zero.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), callBackStrategyInfo.impressionCheckMs);
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), callBackStrategyInfo.callBackAdvanceMs);
        // A false switch is left out, and fromJson still reads it back as false.
        boolean serverCheckSwitch = callBackStrategyInfo.serverCheckSwitch;
        if (serverCheckSwitch) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), serverCheckSwitch);
        }
        boolean rewardAdvanceSwitch = callBackStrategyInfo.rewardAdvanceSwitch;
        if (rewardAdvanceSwitch) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardAdvanceSwitch);
        }
        return json;
    }

    /**
     * Any JsonModel that is not this type makes the cast throw ClassCastException.
     */
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((AdInfo.CallBackStrategyInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdInfo.CallBackStrategyInfo) jsonModel, json);
    }
}
