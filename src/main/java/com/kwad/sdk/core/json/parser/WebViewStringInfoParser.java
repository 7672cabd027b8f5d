/*
 * Reads and writes the four string fields of WebViewCacheInfo (name, path, md5, version) against a
 * JSONObject, each under a run-time decoded key. parseFrom and writeTo satisfy JsonParser by
 * casting. Fields are read with optString, so a missing key becomes "". They are written only when
 * non-empty, so an empty field and an absent key are equivalent across a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewStringInfoParser
  implements JsonParser
{
  /**
   * Returns without changes on null JSON. Otherwise each field is overwritten, and a non-string
   * value such as a number is taken as its text by optString.
   */
  public static void parseJson(com.kwad.sdk.core.webview.resource.model.WebViewCacheInfo paramWebViewCacheInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramWebViewCacheInfo.name = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramWebViewCacheInfo.name == JSONObject.NULL) {
      paramWebViewCacheInfo.name = "";
    }
    paramWebViewCacheInfo.path = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramWebViewCacheInfo.path == JSONObject.NULL) {
      paramWebViewCacheInfo.path = "";
    }
    paramWebViewCacheInfo.md5 = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramWebViewCacheInfo.md5 == JSONObject.NULL) {
      paramWebViewCacheInfo.md5 = "";
    }
    paramWebViewCacheInfo.version = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramWebViewCacheInfo.version == JSONObject.NULL) {
      paramWebViewCacheInfo.version = "";
    }
  }
  
  /**
   * Each field is checked on its own, so a cache info with only md5 set produces an object holding
   * just that one key.
   */
  public static JSONObject toJson(com.kwad.sdk.core.webview.resource.model.WebViewCacheInfo paramWebViewCacheInfo, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    if ((paramWebViewCacheInfo.name != null) && (!paramWebViewCacheInfo.name.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewCacheInfo.name);
    }
    if ((paramWebViewCacheInfo.path != null) && (!paramWebViewCacheInfo.path.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewCacheInfo.path);
    }
    if ((paramWebViewCacheInfo.md5 != null) && (!paramWebViewCacheInfo.md5.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewCacheInfo.md5);
    }
    if ((paramWebViewCacheInfo.version != null) && (!paramWebViewCacheInfo.version.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewCacheInfo.version);
    }
    return localJSONObject;
  }

  /**
   * Casts to WebViewCacheInfo; any other JsonModel throws ClassCastException.
   */
  @Override
  public final void parseFrom(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseJson((com.kwad.sdk.core.webview.resource.model.WebViewCacheInfo)paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject writeTo(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((com.kwad.sdk.core.webview.resource.model.WebViewCacheInfo)paramJsonModel, paramJSONObject);
  }
}
