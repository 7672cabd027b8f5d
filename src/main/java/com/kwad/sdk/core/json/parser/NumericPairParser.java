/*
 * Reads and writes the two int fields of a NumericPair under keys from ByteStringDecoder.decode,
 * and the JsonParser methods cast the model and call the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.common.model.json.data.NumericPair;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class NumericPairParser implements JsonParser {
   /**
    * A null object changes nothing; otherwise a missing key sets that field to 0.
    */
   public static void fromJson(NumericPair pair, JSONObject object) {
      if (object != null) {
         pair.first = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
         pair.second = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
      }
   }

   public static JSONObject toJson(NumericPair pair, JSONObject object) {
      JSONObject result = object;
      if (object == null) {
         result = new JSONObject();
      }

      // Zero fields are omitted because fromJson reads an absent key as 0, so a pair of (0, 5)
      // writes one key and reads back as (0, 5).
      if (pair.first != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), pair.first);
      }

      if (pair.second != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), pair.second);
      }

      return result;
   }

   @Override
   public final void readJson(JsonModel model, JSONObject object) {
      fromJson((NumericPair) model, object);
   }

   @Override
   public final JSONObject writeJson(JsonModel model, JSONObject object) {
      return toJson((NumericPair) model, object);
   }
}
