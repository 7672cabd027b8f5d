/*
 * Reads and writes the one int state of a ViewState as JSON; the JsonParser overrides cast the
 * model to ViewState and call the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.handler.model.ViewState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ViewStateJsonParser implements JsonParser {
    public static void fromJson(ViewState viewState, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt falls back to 0 when the entry is absent or not a number.
        viewState.state = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    }

    public static JSONObject toJson(ViewState viewState, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int state = viewState.state;
        // State 0 is omitted, and an object without the entry reads back as 0, so the round trip
        // holds; for state 3 the output has one entry with value 3.
        if (state != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), state);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((ViewState) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((ViewState) model, json);
    }
}
