/*
 * Converts the int page type of a WebViewPageInfo to and from a JSONObject. fillFromJson falls
 * back to a non-zero default parsed from a decoded string when the key is missing. toJson
 * therefore always writes pageType, since leaving out a 0 would make it read back as that fallback
 * instead.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.handler.model.WebViewPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewPageInfoJsonParser implements JsonParser {
  public static void fillFromJson(WebViewPageInfo webViewPageInfo, JSONObject json) {
    // A null object leaves pageType as it was.
    if (json == null) {
      return;
    }
    // The fallback is parsed with new Integer, which throws NumberFormatException if the decoded
    // text is not an integer.
    webViewPageInfo.pageType =
        json.optInt(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
            new Integer(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))
                .intValue());
  }

  public static JSONObject toJson(WebViewPageInfo webViewPageInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Written unconditionally, unlike the zero-skipping parsers, so the exact value comes back on
    // reading.
    JsonUtils.putValue(
        json,
        ByteStringDecoder.decode(
            new byte[] {},
            new byte[] {}),
        webViewPageInfo.pageType);
    return json;
  }

  @Override
  public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
    fillFromJson((WebViewPageInfo) jsonModel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
    return toJson((WebViewPageInfo) jsonModel, json);
  }
}
