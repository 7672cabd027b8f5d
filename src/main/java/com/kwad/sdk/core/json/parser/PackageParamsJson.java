/*
 * Converts the two string fields of a PackageParams object, a value and a package name, between
 * the model and a JSONObject. parseJson fills both from the object and turns an absent key into an
 * empty string. toJson writes each field only when it is neither null nor empty, so an empty field
 * leaves no key. The JsonParser overrides cast a generic model and forward to these static
 * methods.
 */
package com.kwad.sdk.core.json.parser;

import app.util.text.codec.StringDecoder;
import com.kwad.components.core.webview.jshandler.PackageJsHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PackageParamsJson
  implements JsonParser
{
  public static void parseJson(PackageJsHandler.PackageParams paramPackageParams, JSONObject paramJSONObject)
  {
    // Nothing is read from a null object, and both fields keep their old values.
    if (paramJSONObject == null) {
      return;
    }
    paramPackageParams.value = paramJSONObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramPackageParams.value == JSONObject.NULL) {
      paramPackageParams.value = "";
    }
    paramPackageParams.packageName = paramJSONObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramPackageParams.packageName == JSONObject.NULL) {
      paramPackageParams.packageName = "";
    }
  }
  
  public static JSONObject toJson(PackageJsHandler.PackageParams paramPackageParams, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      paramJSONObject = new JSONObject();
    }
    // An empty value is left out rather than written as an empty string. parseJson produces that
    // same empty string from the missing key anyway.
    if ((paramPackageParams.value != null) && (!paramPackageParams.value.equals(""))) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramPackageParams.value);
    }
    if ((paramPackageParams.packageName != null) && (!paramPackageParams.packageName.equals(""))) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramPackageParams.packageName);
    }
    return paramJSONObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // A model of another type throws ClassCastException here.
    parseJson((PackageJsHandler.PackageParams)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((PackageJsHandler.PackageParams)paramJsonModel, paramJSONObject);
  }
}
