package com.kwad.sdk.core.b.a;

import com.kwad.components.core.webview.a.a.a_2;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.t;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/** Reads and writes the url and package name of a web view model as JSON. */
public final class cm implements d_2 {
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
            t.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewParams.url);
        }
        if (!(webViewParams.packageName == null || webViewParams.packageName.equals(""))) {
            t.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webViewParams.packageName);
        }
        return json;
    }

    @Override
    public final void a(b_2 model, JSONObject json) {
        a((a_2) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return b((a_2) model, json);
    }
}
