/*
 * Copies the url and package name of the web view model between the model and a JSON object. The
 * static a fills the model from JSON, and the static b writes the model into JSON. The two
 * interface methods cast the generic model and hand off to these static versions. Each key comes
 * from a decoded byte array, and b leaves out empty values, so reading its output back gives the
 * same strings.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.components.core.webview.a.a.a_2;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/** Reads and writes the url and package name of a web view model as JSON. */
public final class cm implements JsonParser {
    /**
     * A null json leaves the model unchanged. A missing key gives the empty string from optString.
     */
    public static void a(a_2 webViewParams, JSONObject json) {
        if (json == null) {
            return;
        }
        webViewParams.url = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewParams.url == JSONObject.NULL) {
            webViewParams.url = "";
        }
        webViewParams.packageName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (webViewParams.packageName == JSONObject.NULL) {
            webViewParams.packageName = "";
        }
    }

    public static JSONObject b(a_2 webViewParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(webViewParams.url == null || webViewParams.url.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewParams.url);
        }
        if (!(webViewParams.packageName == null || webViewParams.packageName.equals(""))) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewParams.packageName);
        }
        return json;
    }

    @Override
    public final void a(JsonModel model, JSONObject json) {
        a((a_2) model, json);
    }

    @Override
    public final JSONObject b(JsonModel model, JSONObject json) {
        return b((a_2) model, json);
    }
}
