/*
 * Maps the integer status of StatusHandler.StatusData to and from one JSON key. Reading falls back
 * to 0 through optInt when the key is absent, and writing omits status 0, so 0 and absence are
 * equivalent. The overrides cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.webhandler.StatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardStatusParser implements JsonParser {
   public static void parseJson(StatusHandler.StatusData data, JSONObject object) {
      if (object != null) {
         data.status = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
      }
   }

   public static JSONObject toJson(StatusHandler.StatusData data, JSONObject object) {
      JSONObject json = object;
      if (object == null) {
         json = new JSONObject();
      }

      int status = data.status;
      // Negative values are non-zero and are written, so -1 appears in the output while 0 does
      // not.
      if (status != 0) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), status);
      }

      return json;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
      parseJson((StatusHandler.StatusData)model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
      return toJson((StatusHandler.StatusData)model, object);
   }
}
