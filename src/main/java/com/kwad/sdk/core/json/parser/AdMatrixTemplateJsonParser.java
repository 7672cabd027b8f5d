/*
 * Maps an AdMatrixInfo.BaseMatrixTemplate to and from a JSONObject. fillFromJson reads a template
 * id string and an int render type, and toJson writes them back, leaving out a null or empty id
 * and a zero render type. optString and optInt return "" and 0 for missing keys, so an omitted
 * field reads back as the same value it had. The two instance methods expose both directions
 * through the JsonParser interface.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdMatrixTemplateJsonParser implements JsonParser {
  public static void fillFromJson(
      AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate, JSONObject json) {
    // A null object leaves the model unchanged; otherwise both fields are overwritten, and a key
    // absent from json sets "" or 0 rather than keeping the old value.
    if (json == null) {
      return;
    }
    String templateId =
        json.optString(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    baseMatrixTemplate.templateId = templateId;
    if (templateId == JSONObject.NULL) {
      baseMatrixTemplate.templateId = "";
    }
    baseMatrixTemplate.renderType =
        json.optInt(
            ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
  }

  public static JSONObject toJson(
      AdMatrixInfo.BaseMatrixTemplate baseMatrixTemplate, JSONObject json) {
    // With no target a new object is created; a given object is filled in place and the same
    // instance is returned.
    if (json == null) {
      json = new JSONObject();
    }
    String templateId = baseMatrixTemplate.templateId;
    if (templateId != null && !templateId.equals("")) {
      JsonUtils.putValue(
          json,
          ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
          baseMatrixTemplate.templateId);
    }
    int renderType = baseMatrixTemplate.renderType;
    if (renderType != 0) {
      JsonUtils.putValue(
          json, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), renderType);
    }
    return json;
  }

  @Override
  public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
    // The cast throws ClassCastException if any other JsonModel type is passed.
    fillFromJson((AdMatrixInfo.BaseMatrixTemplate) jsonModel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
    return toJson((AdMatrixInfo.BaseMatrixTemplate) jsonModel, json);
  }
}
