/*
 * Maps the type, threshold and interval of a ThreadPolicy to and from a JSONObject under keys from
 * ByteStringDecoder.decode. readJson and writeJson cast the model and delegate to the static
 * methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.threads.ThreadPolicy;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ThreadPolicyParser implements JsonParser {
   /**
    * Skips a null object; otherwise an absent key resets its field to 0.
    */
   public static void fromJson(ThreadPolicy policy, JSONObject object) {
      if (object != null) {
         policy.policyType = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
         policy.threshold = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
         policy.interval = object.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
      }
   }

   /**
    * A null target yields a new JSONObject. Zero fields are left out, so a policyType of 2 with
    * threshold 0 and interval 0 writes a single key that reads back as the same policy.
    */
   public static JSONObject toJson(ThreadPolicy policy, JSONObject object) {
      JSONObject result = object;
      if (object == null) {
         result = new JSONObject();
      }

      if (policy.policyType != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), policy.policyType);
      }

      if (policy.threshold != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), policy.threshold);
      }

      if (policy.interval != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), policy.interval);
      }

      return result;
   }

   @Override
   public final void readJson(JsonModel model, JSONObject object) {
      fromJson((ThreadPolicy) model, object);
   }

   @Override
   public final JSONObject writeJson(JsonModel model, JSONObject object) {
      return toJson((ThreadPolicy) model, object);
   }
}
