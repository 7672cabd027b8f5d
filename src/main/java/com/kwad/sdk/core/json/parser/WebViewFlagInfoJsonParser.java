/*
 * Carries the enabled flag of a WebViewFlagInfo to and from a JSONObject. toJson writes the key
 * only when the flag is true, and fillFromJson reads a missing key as false through optBoolean, so
 * a false flag survives a round trip with no entry.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.handler.model.WebViewFlagInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewFlagInfoJsonParser implements JsonParser {
  public static void fillFromJson(WebViewFlagInfo webViewFlagInfo, JSONObject json) {
    // On null input the flag keeps its current value; otherwise it is reassigned, becoming false
    // if the key is absent.
    if (json == null) {
      return;
    }
    // optBoolean also accepts the strings "true" and "false", ignoring case, and returns false for
    // anything else.
    webViewFlagInfo.enabled =
        json.optBoolean(
            ByteStringDecoder.decode(
                new byte[] {},
                new byte[] {}));
  }

  public static JSONObject toJson(WebViewFlagInfo webViewFlagInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    boolean enabled = webViewFlagInfo.enabled;
    // false is skipped because it is already the value read for a missing key.
    if (enabled) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
          enabled);
    }
    return json;
  }

  @Override
  public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
    fillFromJson((WebViewFlagInfo) jsonModel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
    return toJson((WebViewFlagInfo) jsonModel, json);
  }
}
