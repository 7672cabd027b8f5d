/*
 * Maps the two int fields of TypeCountHandler.TypeInfo, type and count, to and from a JSONObject
 * under run-time decoded keys. Zero is both the default on read and the value that is left out on
 * write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewTypeInfoParser
  implements JsonParser
{
  /**
   * Null JSON is a no-op; missing or unparseable values become 0 via optInt.
   */
  public static void parseJson(com.kwad.components.core.webview.jshandler.TypeCountHandler.TypeInfo paramTypeInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramTypeInfo.type = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramTypeInfo.count = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
  }
  
  /**
   * A TypeInfo with type 3 and count 0 gives an object holding only the type key, which parses
   * back to type 3 and count 0.
   */
  public static JSONObject toJson(com.kwad.components.core.webview.jshandler.TypeCountHandler.TypeInfo paramTypeInfo, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    if (paramTypeInfo.type != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramTypeInfo.type);
    }
    if (paramTypeInfo.count != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramTypeInfo.count);
    }
    return localJSONObject;
  }

  /**
   * Casts to TypeInfo and delegates; a different model type throws ClassCastException.
   */
  @Override
  public final void parseFrom(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseJson((com.kwad.components.core.webview.jshandler.TypeCountHandler.TypeInfo)paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject writeTo(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((com.kwad.components.core.webview.jshandler.TypeCountHandler.TypeInfo)paramJsonModel, paramJSONObject);
  }
}
