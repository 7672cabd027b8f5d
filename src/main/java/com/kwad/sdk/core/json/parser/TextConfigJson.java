/*
 * Moves the primary and secondary text of a TextConfig between the model and a JSONObject. The
 * static parseJson reads both strings, with an absent key giving an empty string. The static
 * toJson writes a string only when it is non-null and non-empty. The JsonParser overrides cast a
 * generic model and delegate to this pair, so both entry points behave the same.
 */
package com.kwad.sdk.core.json.parser;

import app.util.text.codec.StringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.config.item.TextConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TextConfigJson
  implements JsonParser
{
  public static void parseJson(TextConfigItem.TextConfig paramTextConfig, JSONObject paramJSONObject)
  {
    // A null object makes parsing a no-op, and the previous texts stay in place.
    if (paramJSONObject == null) {
      return;
    }
    paramTextConfig.primaryText = paramJSONObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramTextConfig.primaryText == JSONObject.NULL) {
      paramTextConfig.primaryText = "";
    }
    paramTextConfig.secondaryText = paramJSONObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramTextConfig.secondaryText == JSONObject.NULL) {
      paramTextConfig.secondaryText = "";
    }
  }
  
  public static JSONObject toJson(TextConfigItem.TextConfig paramTextConfig, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      paramJSONObject = new JSONObject();
    }
    // For example, primaryText "" writes no key, and parseJson later reads the missing key back as
    // an empty string, so the round trip keeps it.
    if ((paramTextConfig.primaryText != null) && (!paramTextConfig.primaryText.equals(""))) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramTextConfig.primaryText);
    }
    if ((paramTextConfig.secondaryText != null) && (!paramTextConfig.secondaryText.equals(""))) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramTextConfig.secondaryText);
    }
    return paramJSONObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // Passing a model that is not a TextConfig throws ClassCastException.
    parseJson((TextConfigItem.TextConfig)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((TextConfigItem.TextConfig)paramJsonModel, paramJSONObject);
  }
}
