/*
 * Maps a BlockEventStackItem to and from a JSONObject, with keys from ByteStringDecoder.decode.
 * toJson omits default values except the repeat count, and readJson and writeJson cast the model
 * and delegate to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent.BlockEventStackItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class BlockEventParser2 implements JsonParser {
   /**
    * A null object leaves the item unchanged; otherwise absent keys give 0, false or the empty
    * string.
    */
   public static void fromJson(BlockEventStackItem item, JSONObject object) {
      if (object != null) {
         item.startTime = object.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
         // The fallback for a missing repeat count is built with new Integer from a decoded
         // string, so it is parsed before optInt runs, and a non-numeric string would throw
         // NumberFormatException.
         item.repeatCount = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]), new Integer(ByteStringDecoder.decode(new byte[0], new byte[0])));
         item.isBlocked = object.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
         item.stackTrace = object.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
         if (item.stackTrace == JSONObject.NULL) {
            item.stackTrace = "";
         }

         item.endTime = object.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
      }
   }

   public static JSONObject toJson(BlockEventStackItem item, JSONObject object) {
      JSONObject result = object;
      if (object == null) {
         result = new JSONObject();
      }

      if (item.startTime != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), item.startTime);
      }

      // Written even when zero, unlike the other fields, so reading back an object produced here
      // finds the key and does not use the decoded fallback.
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), item.repeatCount);
      if (item.isBlocked) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), item.isBlocked);
      }

      if (item.stackTrace != null && !item.stackTrace.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), item.stackTrace);
      }

      if (item.endTime != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), item.endTime);
      }

      return result;
   }

   @Override
   public final void readJson(JsonModel model, JSONObject object) {
      fromJson((BlockEventStackItem) model, object);
   }

   @Override
   public final JSONObject writeJson(JsonModel model, JSONObject object) {
      return toJson((BlockEventStackItem) model, object);
   }
}
