/*
 * Maps the primary and secondary integer values of a ValueConfig to and from a JSONObject.
 * parseJson uses a decoded fallback for each absent or non-numeric key. toJson writes both values
 * every time, zero included, so a stored zero is read back as zero instead of as the fallback.
 */
package com.kwad.sdk.core.json.parser;

import app.util.text.codec.StringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.config.item.ValueConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ValueConfigJson
  implements JsonParser
{
  public static void parseJson(ValueConfigItem.ValueConfig paramValueConfig, JSONObject paramJSONObject)
  {
    // A null object returns before any fallback is applied, leaving the current values unchanged.
    if (paramJSONObject == null) {
      return;
    }
    // fallback values are kept as encoded decimal strings
    paramValueConfig.primaryValue = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), new Integer(StringDecoder.decode(new byte[] {}, new byte[] {})).intValue());
    paramValueConfig.secondaryValue = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), new Integer(StringDecoder.decode(new byte[] {}, new byte[] {})).intValue());
  }
  
  public static JSONObject toJson(ValueConfigItem.ValueConfig paramValueConfig, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      paramJSONObject = new JSONObject();
    }
    // Both values are written without a zero check, because an omitted key would parse back as its
    // fallback.
    JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramValueConfig.primaryValue);
    JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramValueConfig.secondaryValue);
    return paramJSONObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // A model of another type throws ClassCastException here.
    parseJson((ValueConfigItem.ValueConfig)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((ValueConfigItem.ValueConfig)paramJsonModel, paramJSONObject);
  }
}
