/*
 * Maps an AdMatrixInfo.InstalledActivateInfo to and from a JSONObject through two static helpers.
 * The JsonParser methods cast the generic JsonModel and hand it to those helpers. Keys are
 * produced by ByteStringDecoder at each call rather than held as constants. Writing skips fields
 * still at their default, and reading uses opt lookups that return those same defaults for absent
 * keys, so a round trip keeps the values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class InstalledActivateInfoHolder implements JsonParser {
    public static void readFromJson(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject jsonObject) {
        // A null source returns at once, leaving cardSwitch and showTime as they were rather than
        // resetting them.
        if (jsonObject == null) {
            return;
        }
        installedActivateInfo.cardSwitch = jsonObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        installedActivateInfo.showTime = jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject writeToJson(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A false cardSwitch is left out; optBoolean gives false for an absent key, so reading
        // restores it.
        if (installedActivateInfo.cardSwitch) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    installedActivateInfo.cardSwitch);
        }
        long showTime = installedActivateInfo.showTime;
        if (showTime != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), showTime);
        }
        return jsonObject;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        readFromJson((AdMatrixInfo.InstalledActivateInfo) jsonModel, jsonObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return writeToJson((AdMatrixInfo.InstalledActivateInfo) jsonModel, jsonObject);
    }
}
