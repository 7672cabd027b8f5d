/*
 * Moves an app's descriptive data between a JSONObject and the model: six text fields, an int
 * version code and a long package size. fillAppInfo copies every field with optString, optInt or
 * optLong, so an absent key yields an empty string or zero. appInfoToJson works the other way and
 * skips any null or empty string and any zero number. As a result, a default value and a missing
 * key are interchangeable in both directions. The two interface overrides cast the generic model
 * and delegate to these static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.components.core.webview.jshandler.AppInfoHandler;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AppInfoJsonParser
  implements JsonParser
{
  public static void fillAppInfo(AppInfoHandler.AppInfo paramAppInfo, JSONObject paramJSONObject)
  {
    // Returning early keeps any values already in the model when there is no source object.
    if (paramJSONObject == null) {
      return;
    }
    paramAppInfo.appName = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramAppInfo.appName == JSONObject.NULL) {
      paramAppInfo.appName = "";
    }
    paramAppInfo.developer = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramAppInfo.developer == JSONObject.NULL) {
      paramAppInfo.developer = "";
    }
    paramAppInfo.version = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramAppInfo.version == JSONObject.NULL) {
      paramAppInfo.version = "";
    }
    // optInt and optLong return 0 when the key is missing or its value cannot be coerced to a
    // number. A version code or size given as non-numeric text is therefore read as zero.
    paramAppInfo.versionCode = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramAppInfo.packageSize = paramJSONObject.optLong(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramAppInfo.privacyUrl = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramAppInfo.privacyUrl == JSONObject.NULL) {
      paramAppInfo.privacyUrl = "";
    }
    paramAppInfo.url = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramAppInfo.url == JSONObject.NULL) {
      paramAppInfo.url = "";
    }
    paramAppInfo.icon = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramAppInfo.icon == JSONObject.NULL) {
      paramAppInfo.icon = "";
    }
    paramAppInfo.qq = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramAppInfo.qq == JSONObject.NULL) {
      paramAppInfo.qq = "";
    }
  }
  
  public static JSONObject appInfoToJson(AppInfoHandler.AppInfo paramAppInfo, JSONObject paramJSONObject)
  {
    // When the caller passes an object, the fields are added into it and that same instance is
    // returned; otherwise a fresh one is built. Existing keys in a passed object that match a
    // field name can be overwritten.
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // Each string is checked for null before equals, so a model with unset text fields serializes
    // without error and simply omits those keys.
    if ((paramAppInfo.appName != null) && (!paramAppInfo.appName.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAppInfo.appName);
    }
    if ((paramAppInfo.developer != null) && (!paramAppInfo.developer.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAppInfo.developer);
    }
    if ((paramAppInfo.version != null) && (!paramAppInfo.version.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAppInfo.version);
    }
    // Zero numbers are left out. For example, a versionCode of 0 writes no key, and fillAppInfo
    // reads the missing key back as 0.
    if (paramAppInfo.versionCode != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAppInfo.versionCode);
    }
    // The long comparison uses 0L. A package size of 0 is omitted in the same way as the version
    // code and restored as 0 by optLong.
    if (paramAppInfo.packageSize != 0L) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAppInfo.packageSize);
    }
    if ((paramAppInfo.privacyUrl != null) && (!paramAppInfo.privacyUrl.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAppInfo.privacyUrl);
    }
    if ((paramAppInfo.url != null) && (!paramAppInfo.url.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAppInfo.url);
    }
    if ((paramAppInfo.icon != null) && (!paramAppInfo.icon.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAppInfo.icon);
    }
    if ((paramAppInfo.qq != null) && (!paramAppInfo.qq.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAppInfo.qq);
    }
    return localJSONObject;
  }

  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // Any JsonModel other than an AppInfo makes this cast throw ClassCastException.
    fillAppInfo((AppInfoHandler.AppInfo) paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return appInfoToJson((AppInfoHandler.AppInfo) paramJsonModel, paramJSONObject);
  }
}
