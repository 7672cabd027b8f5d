/*
 * Moves the single creativeId long of a CreativeIdHandler.CreativeIdData to and from JSON.
 * parseJson and writeJson cast the generic model to that type and delegate to the two static
 * methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.CreativeIdHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Reads and writes the creative id of {@link CreativeIdHandler.CreativeIdData} as JSON.
 */
public final class CreativeIdParser implements JsonParser {
   public static void parseFromJson(CreativeIdHandler.CreativeIdData data, JSONObject json) {
      if (json != null) {
         // The optLong fallback is built by parsing a decoded string with new Long and then
         // unboxing it. That fallback is evaluated on every call, even when the key is present.
         data.creativeId = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Long(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
      }

   }

   public static JSONObject toJson(CreativeIdHandler.CreativeIdData data, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Unlike the fields in the other parsers, creativeId is written even when it is 0, so the
      // result always carries this key.
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), data.creativeId);
      return result;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseFromJson((CreativeIdHandler.CreativeIdData) model, json);
   }

   @Override
   public final JSONObject writeJson(JsonModel model, JSONObject json) {
      return toJson((CreativeIdHandler.CreativeIdData) model, json);
   }
}
