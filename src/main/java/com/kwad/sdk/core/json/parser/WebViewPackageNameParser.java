/*
 * Maps the single packageName string of PackageNameHandler.PackageNameInfo to and from a
 * JSONObject, under a key decoded at run time. parseFrom and writeTo cast the JsonModel and call
 * the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewPackageNameParser
  implements JsonParser
{
  /**
   * Null JSON is a no-op; a missing key sets packageName to "" through optString's default.
   */
  public static void parseJson(com.kwad.components.core.webview.jshandler.PackageNameHandler.PackageNameInfo paramPackageNameInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramPackageNameInfo.packageName = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramPackageNameInfo.packageName == JSONObject.NULL) {
      paramPackageNameInfo.packageName = "";
    }
  }
  
  /**
   * A null or empty packageName is left out, so the result can be an empty JSONObject. A given
   * target is filled in place and returned.
   */
  public static JSONObject toJson(com.kwad.components.core.webview.jshandler.PackageNameHandler.PackageNameInfo paramPackageNameInfo, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    if ((paramPackageNameInfo.packageName != null) && (!paramPackageNameInfo.packageName.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramPackageNameInfo.packageName);
    }
    return localJSONObject;
  }

  /**
   * Throws ClassCastException for any model that is not a PackageNameInfo.
   */
  @Override
  public final void parseFrom(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseJson((com.kwad.components.core.webview.jshandler.PackageNameHandler.PackageNameInfo)paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject writeTo(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((com.kwad.components.core.webview.jshandler.PackageNameHandler.PackageNameInfo)paramJsonModel, paramJSONObject);
  }
}
