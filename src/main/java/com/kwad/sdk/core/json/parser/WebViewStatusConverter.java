/*
 * Converts a WebViewDataModel to and from a JSONObject: an int status, a message string and a
 * nested WebViewExtraInfo. Status and message follow the usual rule of a 0 or empty default on
 * read and omission on write. The nested object is parsed and written through its own JsonModel
 * methods, so its format lives in WebViewExtraInfo. The overrides cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.bridge.model.WebViewDataModel;
import com.kwad.sdk.core.webview.bridge.model.WebViewExtraInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewStatusConverter implements JsonParser {

    public static void parseJson(WebViewDataModel adWebViewDisplayInfo, JSONObject json) {
        // A null json returns before extraInfo is replaced, so the existing nested object is kept.
        if (json == null) return;

        adWebViewDisplayInfo.status = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adWebViewDisplayInfo.message = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adWebViewDisplayInfo.message == JSONObject.NULL) {
            adWebViewDisplayInfo.message = "";
        }

        // Each parse installs a new WebViewExtraInfo, discarding any earlier one, and parses it
        // from optJSONObject. optJSONObject gives null when the key is missing or does not hold an
        // object.
        adWebViewDisplayInfo.extraInfo = new WebViewExtraInfo();
        adWebViewDisplayInfo.extraInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static JSONObject toJson(WebViewDataModel adWebViewDisplayInfo, JSONObject json) {
        // Keys are added into the supplied object, or into a new one when it is null.
        if (json == null) json = new JSONObject();

        if (adWebViewDisplayInfo.status != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adWebViewDisplayInfo.status);
        }
        if (adWebViewDisplayInfo.message != null && !adWebViewDisplayInfo.message.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adWebViewDisplayInfo.message);
        }
        // extraInfo is passed to putModel with no null or emptiness check, unlike status and
        // message.
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adWebViewDisplayInfo.extraInfo);

        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // The cast requires a WebViewDataModel and throws ClassCastException for any other model.
        parseJson((WebViewDataModel) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return toJson((WebViewDataModel) model, jsonObject);
    }
}
