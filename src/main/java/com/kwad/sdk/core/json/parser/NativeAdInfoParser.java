/*
 * Converts AdInfo.NativeAdInfo, whose only handled field is the nested shake settings, and leaves
 * their content to NativeAdShakeInfo. The overrides cast the JsonModel and call the static
 * methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class NativeAdInfoParser implements JsonParser {
   public static void parseJson(AdInfo.NativeAdInfo info, JSONObject object) {
      if (object != null) {
         // Each parse with a non-null object puts in a new shake-info object in place of any
         // earlier one, even when the nested key is absent.
         info.shakeInfo = new AdInfo.NativeAdShakeInfo();
         info.shakeInfo.parseJson(object.optJSONObject(ByteStringDecoder.decode(new byte[0], new byte[0])));
      }
   }

   public static JSONObject toJson(AdInfo.NativeAdInfo info, JSONObject object) {
      JSONObject json = object;
      if (object == null) {
         json = new JSONObject();
      }

      // The nested model is written through putModel under the same key that parseJson reads it
      // from.
      JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.shakeInfo);
      return json;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
      parseJson((AdInfo.NativeAdInfo)model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
      return toJson((AdInfo.NativeAdInfo)model, object);
   }
}
