/*
 * Serializes a ThreadConfig to and from a JSONObject with keys from ByteStringDecoder.decode.
 * fromJson overwrites every field from the object, and toJson writes only the non-default ones,
 * into the caller's object when given. readJson and writeJson are the JsonParser entry points and
 * cast the model to ThreadConfig, so any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.threads.ThreadConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ThreadConfigParser implements JsonParser {
   /**
    * Only a non-null object is read, and then each field is assigned, so a key absent from the
    * object resets its field to 0 or the empty string instead of keeping the current value.
    */
   public static void fromJson(ThreadConfig config, JSONObject object) {
      if (object != null) {
         config.poolName = object.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
         if (config.poolName == JSONObject.NULL) {
            config.poolName = "";
         }

         // optInt and optLong also coerce numeric strings and doubles, so a value such as 2.7 is
         // truncated to 2.
         config.corePoolSize = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
         config.maxPoolSize = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
         config.queueSize = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
         config.priority = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
         config.keepAliveTime = object.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
         config.timeout = object.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
         config.interval = object.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
         config.reportRate = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
         config.delayTime = object.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
         config.maxReportCount = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
      }

   }

   /**
    * Each field equal to its read default is skipped. A config with corePoolSize 4 and every other
    * field zero or empty writes one key, and fromJson on that output restores 4 with the rest
    * reset to zero or empty.
    */
   public static JSONObject toJson(ThreadConfig config, JSONObject object) {
      JSONObject result = object;
      if (object == null) {
         result = new JSONObject();
      }

      if (config.poolName != null && !config.poolName.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), config.poolName);
      }

      if (config.corePoolSize != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), config.corePoolSize);
      }

      if (config.maxPoolSize != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), config.maxPoolSize);
      }

      if (config.queueSize != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), config.queueSize);
      }

      if (config.priority != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), config.priority);
      }

      if (config.keepAliveTime != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), config.keepAliveTime);
      }

      if (config.timeout != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), config.timeout);
      }

      if (config.interval != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), config.interval);
      }

      if (config.reportRate != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), config.reportRate);
      }

      if (config.delayTime != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), config.delayTime);
      }

      if (config.maxReportCount != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), config.maxReportCount);
      }

      return result;
   }

   @Override
   public final void readJson(JsonModel model, JSONObject object) {
      fromJson((ThreadConfig) model, object);
   }

   @Override
   public final JSONObject writeJson(JsonModel model, JSONObject object) {
      return toJson((ThreadConfig) model, object);
   }
}
