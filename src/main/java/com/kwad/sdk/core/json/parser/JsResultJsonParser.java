/*
 * Converts a JavaScript result, made of a double value and an int status, between a JSONObject and
 * the model. The interface overrides cast the generic model and call the static pair of methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.components.core.webview.jshandler.AppInfoHandler;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class JsResultJsonParser
  implements JsonParser
{
  public static void fillJsResult(AppInfoHandler.JsResult paramJsResult, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    // optDouble returns NaN, not 0, when the key is missing or its value is not numeric.
    paramJsResult.value = paramJSONObject.optDouble(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramJsResult.status = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
  }
  
  public static JSONObject jsResultToJson(AppInfoHandler.JsResult paramJsResult, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // Only an exact 0.0 is skipped. NaN compares unequal to 0.0, so a value read as NaN from a
    // missing key is passed on to JsonUtils.putValue.
    if (paramJsResult.value != 0.0D) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramJsResult.value);
    }
    // A status of 0 is omitted and reads back as 0 through optInt.
    if (paramJsResult.status != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramJsResult.status);
    }
    return localJSONObject;
  }

  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    fillJsResult((AppInfoHandler.JsResult) paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return jsResultToJson((AppInfoHandler.JsResult) paramJsonModel, paramJSONObject);
  }
}
