package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PlayableDataHandler.JsPlayableParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class PlayableExtraDataParser implements JsonParser {
    /**
     * With a null object nothing changes. Otherwise the field is replaced and becomes "" when the
     * key is missing.
     */
    public static void readPlayableExtra(JsPlayableParams jsPlayableParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        jsPlayableParams.playableExtraData = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (jsPlayableParams.playableExtraData == JSONObject.NULL) {
            jsPlayableParams.playableExtraData = "";
        }
    }

    public static JSONObject writePlayableExtra(JsPlayableParams jsPlayableParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A null or empty value writes no key, and that reads back as "", so a null field comes
        // back as an empty string after a round trip.
        if (jsPlayableParams.playableExtraData != null && !jsPlayableParams.playableExtraData.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsPlayableParams.playableExtraData);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readPlayableExtra((JsPlayableParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writePlayableExtra((JsPlayableParams) jsonModel, jSONObject);
    }
}
