/*
 * Converts the state int of StateHandler.StateModel to and from a JSONObject under a key from
 * ByteStringDecoder.decode. The JsonParser overrides cast the model and forward to the static
 * methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jsbridge.handler.StateHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.utils.JsonUtils;

public final class WebViewIntConverter implements JsonParser {
    public static void parseWebViewInt(StateHandler.StateModel stateModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric entry leaves state at 0 through optInt's default.
        stateModel.state = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static JSONObject toJsonWebViewInt(StateHandler.StateModel stateModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int state = stateModel.state;
        // Zero is omitted, so a state of 0 round-trips through an absent key, while any other
        // value, negative included, is written.
        if (state != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), state);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parse(JsonModel model, JSONObject json) {
        parseWebViewInt((StateHandler.StateModel) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonWebViewInt((StateHandler.StateModel) model, json);
    }
}
