/*
 * Reads and writes the name string of a RefreshHandler.RefreshData through a JSONObject.
 * fillFromJson always assigns the name, using "" when the key is absent, and toJson writes the
 * name only when it is non-null and non-empty, so an omitted name reads back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.webhandler.RefreshHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardNameInfoJsonParser implements JsonParser {
  public static void fillFromJson(RefreshHandler.RefreshData refreshData, JSONObject json) {
    // Only a null object leaves name as it was; an object without the key still sets it to "".
    if (json == null) {
      return;
    }
    String name =
        json.optString(
            ByteStringDecoder.decode(
                new byte[] {},
                new byte[] {}));
    refreshData.name = name;
    if (name == JSONObject.NULL) {
      refreshData.name = "";
    }
  }

  public static JSONObject toJson(RefreshHandler.RefreshData refreshData, JSONObject json) {
    if (json == null) {
      // The returned object is either the caller's, updated in place, or a new one.
      json = new JSONObject();
    }
    String name = refreshData.name;
    // A null name is never put into the JSON, so reading it back gives "" rather than null.
    if (name != null && !name.equals("")) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
          refreshData.name);
    }
    return json;
  }

  @Override
  public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
    fillFromJson((RefreshHandler.RefreshData) jsonModel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
    return toJson((RefreshHandler.RefreshData) jsonModel, json);
  }
}
