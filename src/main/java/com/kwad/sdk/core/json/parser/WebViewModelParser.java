/*
 * Carries the valid flag of WebViewModel to and from JSON. Reading uses optBoolean, so an absent
 * or non-boolean value reads as false, and writing emits the key only for true. The JsonParser
 * overrides cast to WebViewModel and call the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewModelParser implements JsonParser {
   public static void parseJson(WebViewModel model, JSONObject object) {
      if (object != null) {
         model.valid = object.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
      }
   }

   public static JSONObject toJson(WebViewModel model, JSONObject object) {
      JSONObject json = object;
      // Given an object, the flag is added to it and that same instance is returned.
      if (object == null) {
         json = new JSONObject();
      }

      if (model.valid) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), model.valid);
      }

      return json;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
      parseJson((WebViewModel)model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
      return toJson((WebViewModel)model, object);
   }
}
