/*
 * Converts a WebViewConfig to and from a JSONObject, covering flags, counters, a timeout, a
 * creative id, a url and a nested WebViewDataModel. Four fields (timeout, offline, creativeId,
 * adStyle) carry explicit fallbacks on read and are written unconditionally. enabled, type,
 * status, url and retry are omitted on write when they hold their default value. The nested model
 * is handled by WebViewDataModel.parseJson on read and by JsonUtils.putObject on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.data.model.WebViewDataModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewConfigParser
  implements JsonParser
{
  /**
   * Null JSON leaves the config as it is. Otherwise dataModel is always replaced with a new
   * instance, even when the nested key is absent.
   */
  public static void parseJson5(com.kwad.sdk.core.webview.data.model.WebViewConfig paramWebViewConfig, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramWebViewConfig.enabled = paramJSONObject.optBoolean(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramWebViewConfig.type = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramWebViewConfig.status = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    // The fallback is not a literal: a decoded string is turned into a number with new
    // Integer(String). That throws NumberFormatException when the text is not a decimal int, and
    // it runs on every call, before optInt looks up the key.
    paramWebViewConfig.timeout = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), new Integer(ByteStringDecoder.decode(new byte[] {}, new byte[] {})).intValue());
    paramWebViewConfig.dataModel = new WebViewDataModel();
    // optJSONObject gives null when the key is missing or not an object, and that null is handed
    // to WebViewDataModel.parseJson.
    paramWebViewConfig.dataModel.parseJson(paramJSONObject.optJSONObject(ByteStringDecoder.decode(new byte[] {}, new byte[] {})));
    // new Boolean(String) yields true only for the text "true" in any letter case and never
    // throws, so any other decoded text makes false the fallback.
    paramWebViewConfig.offline = paramJSONObject.optBoolean(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), new Boolean(ByteStringDecoder.decode(new byte[] {}, new byte[] {})).booleanValue());
    // new Long(String) parses this fallback the same way and throws NumberFormatException on text
    // that is not a decimal long.
    paramWebViewConfig.creativeId = paramJSONObject.optLong(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), new Long(ByteStringDecoder.decode(new byte[] {}, new byte[] {})).longValue());
    paramWebViewConfig.url = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramWebViewConfig.url == JSONObject.NULL) {
      paramWebViewConfig.url = "";
    }
    paramWebViewConfig.retry = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramWebViewConfig.adStyle = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), new Integer(ByteStringDecoder.decode(new byte[] {}, new byte[] {})).intValue());
  }
  
  public static JSONObject toJson(com.kwad.sdk.core.webview.data.model.WebViewConfig paramWebViewConfig, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // enabled is written only when true, so false and absent read back the same through
    // optBoolean's false default.
    if (paramWebViewConfig.enabled) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewConfig.enabled);
    }
    if (paramWebViewConfig.type != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewConfig.type);
    }
    if (paramWebViewConfig.status != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewConfig.status);
    }
    // timeout, dataModel, offline and creativeId go out with no default check, so their keys
    // appear even at 0 or false.
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewConfig.timeout);
    JsonUtils.putObject(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewConfig.dataModel);
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewConfig.offline);
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewConfig.creativeId);
    if ((paramWebViewConfig.url != null) && (!paramWebViewConfig.url.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewConfig.url);
    }
    if (paramWebViewConfig.retry != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewConfig.retry);
    }
    // adStyle is also written unconditionally, matching its explicit fallback on read.
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewConfig.adStyle);
    return localJSONObject;
  }

  @Override
  public final void parseFrom(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseJson5((com.kwad.sdk.core.webview.data.model.WebViewConfig)paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject writeTo(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((com.kwad.sdk.core.webview.data.model.WebViewConfig)paramJsonModel, paramJSONObject);
  }
}
