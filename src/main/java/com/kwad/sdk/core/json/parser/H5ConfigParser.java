/*
 * Copies the three int flags and the tagTip text of an AdInfo.H5Config to and from JSON.
 * parseFromJson overwrites every field from a non-null json and uses 0 or an empty string for
 * absent keys. toJson writes only non-zero ints and a non-empty tagTip, into json or into a new
 * object when json is null. parseJson and writeJson cast the model to H5Config and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Reads and writes {@link AdInfo.H5Config} fields as JSON.
 */
public final class H5ConfigParser implements JsonParser {
   public static void parseFromJson(AdInfo.H5Config config, JSONObject json) {
      if (json != null) {
         // optInt gives 0 for a missing or non-numeric value. That is also the value toJson treats
         // as unset and omits.
         config.apiMisTouch = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         config.apiAdTag = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         config.apiBreathLamp = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         config.tagTip = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (config.tagTip == JSONObject.NULL) {
            config.tagTip = "";
         }

      }
   }

   public static JSONObject toJson(AdInfo.H5Config config, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      if (config.apiMisTouch != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), config.apiMisTouch);
      }

      if (config.apiAdTag != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), config.apiAdTag);
      }

      if (config.apiBreathLamp != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), config.apiBreathLamp);
      }

      // tagTip is skipped when it is null or empty, so an empty tip and an absent key read back
      // the same way.
      if (config.tagTip != null && !config.tagTip.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), config.tagTip);
      }

      // Returns json itself when one was given, otherwise the new object.
      return result;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseFromJson((AdInfo.H5Config) model, json);
   }

   @Override
   public final JSONObject writeJson(JsonModel model, JSONObject json) {
      return toJson((AdInfo.H5Config) model, json);
   }
}
