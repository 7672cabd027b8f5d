/*
 * Moves the acceleration value and shake switch of AdInfo.NativeAdShakeInfo between the model and
 * a JSON object. parseJson reads both with the optInt and optBoolean defaults. toJson copies them
 * into locals and writes each only when it differs from its default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class NativeAdShakeInfoParser implements JsonParser {
   public static void parseJson(AdInfo.NativeAdShakeInfo info, JSONObject object) {
      if (object != null) {
         // An absent key yields 0 or false, and a null object skips both reads and keeps the old
         // values.
         info.acceleration = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
         info.enableShake = object.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
      }
   }

   public static JSONObject toJson(AdInfo.NativeAdShakeInfo info, JSONObject object) {
      JSONObject json = object;
      if (object == null) {
         json = new JSONObject();
      }

      int acceleration = info.acceleration;
      // Zero is skipped: an acceleration of 15 is written and 0 is not, and parsing the result
      // yields 0 either way, so the round trip holds.
      if (acceleration != 0) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), acceleration);
      }

      boolean enableShake = info.enableShake;
      if (enableShake) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), enableShake);
      }

      return json;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
      parseJson((AdInfo.NativeAdShakeInfo)model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
      return toJson((AdInfo.NativeAdShakeInfo)model, object);
   }
}
