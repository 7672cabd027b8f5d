/*
 * Copies an ImageLoaderInfo's total, failed and success counts and its duration between the model
 * and a JSONObject, each under its own decoded key. The static parseJson and toJson do the work.
 * The JsonParser overrides only cast a generic JsonModel and delegate to them, so callers that
 * hold the base type reach the same logic. Zero values are left out on write and read back as
 * zero, so a round trip keeps them.
 */
package com.kwad.sdk.core.json.parser;

import app.util.text.codec.StringDecoder;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.imageloader.ImageLoaderInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ImageLoaderInfoJson
  implements JsonParser
{
  public static void parseJson(ImageLoaderInfo paramImageLoaderInfo, JSONObject paramJSONObject)
  {
    // A null object leaves every field as it was, and the method returns before it touches the
    // model.
    if (paramJSONObject == null) {
      return;
    }
    paramImageLoaderInfo.totalCount = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
    paramImageLoaderInfo.failedCount = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
    paramImageLoaderInfo.successCount = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
    // optDouble gives NaN, not 0, when the key is absent or not numeric, so duration is not zero
    // after reading a missing key.
    paramImageLoaderInfo.duration = paramJSONObject.optDouble(StringDecoder.decode(new byte[] {}, new byte[] {}));
  }
  
  public static JSONObject toJson(ImageLoaderInfo paramImageLoaderInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      // A new object is made only when the caller passes none. Otherwise keys are added to the
      // caller's object, and that same object is returned.
      paramJSONObject = new JSONObject();
    }
    // Zero counts are skipped. For example, totalCount 0 writes no key, and parseJson reads the
    // absent key back as 0 through optInt.
    if (paramImageLoaderInfo.totalCount != 0) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImageLoaderInfo.totalCount);
    }
    if (paramImageLoaderInfo.failedCount != 0) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImageLoaderInfo.failedCount);
    }
    if (paramImageLoaderInfo.successCount != 0) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImageLoaderInfo.successCount);
    }
    if (paramImageLoaderInfo.duration != 0.0D) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImageLoaderInfo.duration);
    }
    return paramJSONObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // A model of any other type throws ClassCastException at this cast.
    parseJson((ImageLoaderInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((ImageLoaderInfo)paramJsonModel, paramJSONObject);
  }
}
