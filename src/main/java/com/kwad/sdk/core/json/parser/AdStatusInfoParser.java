/*
 * Moves the load and download status of an AdStatusInfo between the model and a JSONObject, with
 * parseJson and toJson casting the generic model and calling the static fill and to-JSON methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdStatusInfoParser
  implements JsonParser
{
  public static void fillStatusInfo(AdStatusInfo paramAdStatusInfo, JSONObject paramJSONObject)
  {
    // A null object leaves the model unchanged.
    if (paramJSONObject == null) {
      return;
    }
    paramAdStatusInfo.loadFromCache = paramJSONObject.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
    // optLong yields 0 for a missing or non-numeric key, as optInt does for downloadType and
    // optBoolean gives false for loadFromCache.
    paramAdStatusInfo.loadDataTime = paramJSONObject.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    paramAdStatusInfo.downloadFinishTime = paramJSONObject.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    paramAdStatusInfo.downloadType = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    paramAdStatusInfo.downloadSize = paramJSONObject.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
  }
  
  public static JSONObject toStatusInfoJson(AdStatusInfo paramAdStatusInfo, JSONObject paramJSONObject)
  {
    // A null target gets a new JSONObject; a given one is filled in place and returned.
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // Each field is written only when it is true or non-zero, since a missing key reads back as
    // false or 0, so a zero time or size leaves no key at all.
    if (paramAdStatusInfo.loadFromCache) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdStatusInfo.loadFromCache);
    }
    if (paramAdStatusInfo.loadDataTime != 0L) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdStatusInfo.loadDataTime);
    }
    if (paramAdStatusInfo.downloadFinishTime != 0L) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdStatusInfo.downloadFinishTime);
    }
    if (paramAdStatusInfo.downloadType != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdStatusInfo.downloadType);
    }
    if (paramAdStatusInfo.downloadSize != 0L) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdStatusInfo.downloadSize);
    }
    return localJSONObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // The cast throws ClassCastException if the model is not an AdStatusInfo.
    fillStatusInfo((AdStatusInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toStatusInfoJson((AdStatusInfo)paramJsonModel, paramJSONObject);
  }
}
