/*
 * Serializes a RangerInfo.RangerItem key/value string pair to and from a JSONObject. fillFromJson
 * always assigns both strings, using "" for keys that are absent. toJson skips either string when
 * it is null or empty, and an omitted entry reads back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.RangerInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RangerPairInfoJsonParser implements JsonParser {
  public static void fillFromJson(RangerInfo.RangerItem rangerItem, JSONObject json) {
    // A null object leaves key and value as they were; otherwise both are replaced.
    if (json == null) {
      return;
    }
    String key =
        json.optString(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    rangerItem.key = key;
    if (key == JSONObject.NULL) {
      rangerItem.key = "";
    }
    String value =
        json.optString(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    rangerItem.value = value;
    if (value == JSONObject.NULL) {
      rangerItem.value = "";
    }
  }

  public static JSONObject toJson(RangerInfo.RangerItem rangerItem, JSONObject json) {
    if (json == null) {
      // A fresh object is used when none is supplied; otherwise entries are added to the caller's
      // object.
      json = new JSONObject();
    }
    String key = rangerItem.key;
    // A null key and an empty key both come back as "" when read, so neither is written.
    if (key != null && !key.equals("")) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
          rangerItem.key);
    }
    String value = rangerItem.value;
    if (value != null && !value.equals("")) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
          rangerItem.value);
    }
    return json;
  }

  @Override
  public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
    // Callers going through JsonParser must pass a RangerInfo.RangerItem, or the cast throws.
    fillFromJson((RangerInfo.RangerItem) jsonModel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
    return toJson((RangerInfo.RangerItem) jsonModel, json);
  }
}
