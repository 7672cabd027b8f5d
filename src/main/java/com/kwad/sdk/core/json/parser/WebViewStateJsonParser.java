/*
 * Converts a web view's single int state to and from JSON. A missing state reads as 0, a state of
 * 0 writes nothing, and the interface overrides cast the generic model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.components.core.webview.handler.model.WebViewState;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewStateJsonParser
  implements JsonParser
{
  public static void fillWebViewState(WebViewState paramWebViewState, JSONObject paramJSONObject)
  {
    // A null source leaves the current state untouched.
    if (paramJSONObject == null) {
      return;
    }
    paramWebViewState.state = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
  }
  
  public static JSONObject webViewStateToJson(WebViewState paramWebViewState, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // Skipping 0 keeps the output minimal. A state of 0 is still restored on parse, because optInt
    // returns 0 for the absent key.
    if (paramWebViewState.state != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramWebViewState.state);
    }
    return localJSONObject;
  }

  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // Any model that is not a WebViewState makes this cast throw ClassCastException.
    fillWebViewState((WebViewState) paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return webViewStateToJson((WebViewState) paramJsonModel, paramJSONObject);
  }
}
