/*
 * Moves the single visibility int of a VisibilityHandler.VisibilityData to and from JSON.
 * parseJson and writeJson cast the model to that type and call the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.VisibilityHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Reads and writes the visibility of {@link VisibilityHandler.VisibilityData} as JSON.
 */
public final class VisibilityParser implements JsonParser {
   public static void parseFromJson(VisibilityHandler.VisibilityData data, JSONObject json) {
      if (json != null) {
         // A missing key reads as 0, and toJson omits 0, so 0 means unset on both sides.
         data.visibility = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
      }

   }

   public static JSONObject toJson(VisibilityHandler.VisibilityData data, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // For example, a visibility of 1 adds the key with the value 1, while a visibility of 0
      // leaves the result without the key.
      if (data.visibility != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), data.visibility);
      }

      return result;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseFromJson((VisibilityHandler.VisibilityData) model, json);
   }

   @Override
   public final JSONObject writeJson(JsonModel model, JSONObject json) {
      return toJson((VisibilityHandler.VisibilityData) model, json);
   }
}
