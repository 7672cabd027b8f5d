/*
 * Serializes the single shake flag of StatusInfo.NativeAdStyleControl under one decoded key.
 * Reading uses optBoolean, so a missing or non-boolean value gives false. Writing emits the key
 * only when the flag is true, which keeps the output small and still round-trips.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class NativeAdStyleControlParser implements JsonParser {
   public static void parseJson(StatusInfo.NativeAdStyleControl control, JSONObject object) {
      if (object != null) {
         control.enableShake = object.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
      }
   }

   public static JSONObject toJson(StatusInfo.NativeAdStyleControl control, JSONObject object) {
      JSONObject json = object;
      // A provided object is extended and returned; otherwise a new one is built.
      if (object == null) {
         json = new JSONObject();
      }

      if (control.enableShake) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), control.enableShake);
      }

      return json;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
      parseJson((StatusInfo.NativeAdStyleControl)model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
      return toJson((StatusInfo.NativeAdStyleControl)model, object);
   }
}
