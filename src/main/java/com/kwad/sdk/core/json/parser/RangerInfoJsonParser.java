/*
 * Maps a RangerInfo between JSON and the model: title, content, URL, an enabled flag and two
 * nested models. The nested RangerNamedInfo and the nested RangerInfo are filled through their own
 * parseJson calls and written through JsonUtils.putModel. Because subInfo is itself a RangerInfo,
 * a nested entry has the same shape as its parent. The scalar fields follow the usual rule: absent
 * keys read as empty or false, and empty, null or false values are left out when writing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.model.RangerInfo;
import com.kwad.sdk.ranger.model.RangerInfo.RangerNamedInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RangerInfoJsonParser
  implements JsonParser
{
  public static void fillRangerInfo(RangerInfo paramRangerInfo, JSONObject paramJSONObject)
  {
    // A null source returns before the nested models are touched, so they keep their previous
    // instances.
    if (paramJSONObject == null) {
      return;
    }
    paramRangerInfo.title = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramRangerInfo.title == JSONObject.NULL) {
      paramRangerInfo.title = "";
    }
    paramRangerInfo.content = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramRangerInfo.content == JSONObject.NULL) {
      paramRangerInfo.content = "";
    }
    // optBoolean gives false for a missing key, and rangerInfoToJson writes the flag only when it
    // is true, so false is the default both ways.
    paramRangerInfo.enabled = paramJSONObject.optBoolean(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramRangerInfo.url = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramRangerInfo.url == JSONObject.NULL) {
      paramRangerInfo.url = "";
    }
    // Both nested models are replaced with new instances on every parse, even when their key is
    // missing. In that case optJSONObject passes null and the nested parseJson decides what that
    // means. Any earlier nested data is discarded either way.
    paramRangerInfo.namedInfo = new RangerNamedInfo();
    paramRangerInfo.namedInfo.parseJson(paramJSONObject.optJSONObject(ByteStringDecoder.decode(new byte[] {}, new byte[] {})));
    paramRangerInfo.subInfo = new RangerInfo();
    paramRangerInfo.subInfo.parseJson(paramJSONObject.optJSONObject(ByteStringDecoder.decode(new byte[] {}, new byte[] {})));
  }
  
  public static JSONObject rangerInfoToJson(RangerInfo paramRangerInfo, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    if ((paramRangerInfo.title != null) && (!paramRangerInfo.title.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramRangerInfo.title);
    }
    if ((paramRangerInfo.content != null) && (!paramRangerInfo.content.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramRangerInfo.content);
    }
    if (paramRangerInfo.enabled) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramRangerInfo.enabled);
    }
    if ((paramRangerInfo.url != null) && (!paramRangerInfo.url.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramRangerInfo.url);
    }
    // The nested models are handed over without a check. Whether a null or empty model adds a key
    // is decided by JsonUtils.putModel.
    JsonUtils.putModel(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramRangerInfo.namedInfo);
    JsonUtils.putModel(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramRangerInfo.subInfo);
    return localJSONObject;
  }

  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    fillRangerInfo((RangerInfo) paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return rangerInfoToJson((RangerInfo) paramJsonModel, paramJSONObject);
  }
}
