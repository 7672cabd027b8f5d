/*
 * Reads and writes the single int status of a StatusHandler.JsStatusInfo through a JSONObject.
 * toJson writes the status only when it is nonzero, and fillFromJson turns an absent key back into
 * 0 through optInt, so the value survives a round trip either way.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.StatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class JsStatusInfoJsonParser implements JsonParser {
  public static void fillFromJson(StatusHandler.JsStatusInfo jsStatusInfo, JSONObject json) {
    // Null input is ignored and leaves status as it was; a missing key sets status to 0.
    if (json == null) {
      return;
    }
    jsStatusInfo.status =
        json.optInt(
            ByteStringDecoder.decode(
                new byte[] {},
                new byte[] {}));
  }

  public static JSONObject toJson(StatusHandler.JsStatusInfo jsStatusInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    int status = jsStatusInfo.status;
    // Zero is skipped because optInt yields 0 for an absent key anyway.
    if (status != 0) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
          status);
    }
    return json;
  }

  @Override
  public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
    fillFromJson((StatusHandler.JsStatusInfo) jsonModel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
    return toJson((StatusHandler.JsStatusInfo) jsonModel, json);
  }
}
