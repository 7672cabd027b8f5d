/*
 * Maps an AdBid to and from a JSONObject, taking each key from ByteStringDecoder.decode. fromJson
 * fills fields from the keys that are present, and toJson writes only the fields that are not at
 * their default. readJson and writeJson expose both through the JsonParser interface by casting
 * the model.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.adbit.AdBid;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdBidParser implements JsonParser {
   /**
    * A null object leaves the bid unchanged; otherwise a missing key sets its field to 0 or the
    * empty string.
    */
   public static void fromJson(AdBid bid, JSONObject object) {
      if (object != null) {
         bid.creativeId = object.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
         bid.ecpm = object.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
         bid.bidEcpm = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
         bid.winNoticeUrl = object.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
         if (bid.winNoticeUrl == JSONObject.NULL) {
            bid.winNoticeUrl = "";
         }

         bid.materialId = object.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
         if (bid.materialId == JSONObject.NULL) {
            bid.materialId = "";
         }
      }

   }

   /**
    * Adds keys to the caller's object when one is given, keeping its other keys, otherwise to a
    * new one.
    */
   public static JSONObject toJson(AdBid bid, JSONObject object) {
      JSONObject result = object;
      if (object == null) {
         result = new JSONObject();
      }

      // Zero or empty fields are skipped because fromJson reads an absent key back as that same
      // value, so an ecpm of 0 is omitted and still restores as 0.
      if (bid.creativeId != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), bid.creativeId);
      }

      if (bid.ecpm != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), bid.ecpm);
      }

      if (bid.bidEcpm != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), bid.bidEcpm);
      }

      if (bid.winNoticeUrl != null && !bid.winNoticeUrl.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), bid.winNoticeUrl);
      }

      if (bid.materialId != null && !bid.materialId.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), bid.materialId);
      }

      return result;
   }

   @Override
   public final void readJson(JsonModel model, JSONObject object) {
      fromJson((AdBid) model, object);
   }

   @Override
   public final JSONObject writeJson(JsonModel model, JSONObject object) {
      return toJson((AdBid) model, object);
   }
}
