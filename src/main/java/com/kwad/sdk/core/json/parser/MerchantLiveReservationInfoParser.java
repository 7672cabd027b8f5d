/*
 * Copies a merchant live-reservation record between a JSONObject and an
 * AdMatrixInfo.MerchantLiveReservationInfo in both directions. parseJson reads each field by its
 * decoded key and falls back to the org.json defaults, then hands the nested play-end object to a
 * newly created LiveReservationPlayEndInfo. toJson writes the fields back but skips any still at
 * its default, so an absent key and a default value read the same. The two JsonParser overrides
 * only cast the generic model and delegate, so a model of another type fails there with
 * ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class MerchantLiveReservationInfoParser implements JsonParser {
   public static void parseJson(AdMatrixInfo.MerchantLiveReservationInfo info, JSONObject object) {
      // A null object leaves every field of info exactly as it was; nothing is reset.
      if (object != null) {
         info.title = object.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
         if (info.title == JSONObject.NULL) {
            info.title = "";
         }

         info.userHeadUrl = object.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
         if (info.userHeadUrl == JSONObject.NULL) {
            info.userHeadUrl = "";
         }

         // optInt and optBoolean yield 0 and false when the key is absent or not convertible, and
         // toJson treats those same values as not set.
         info.bookUserCount = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
         info.liveStartTime = object.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
         if (info.liveStartTime == JSONObject.NULL) {
            info.liveStartTime = "";
         }

         info.displayWeakCard = object.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
         // The list is replaced with a new empty one on each parse, so earlier entries never
         // survive, and it stays empty when the array key is missing.
         info.bookUserUrlList = new ArrayList();
         JSONArray array = object.optJSONArray(ByteStringDecoder.decode(new byte[0], new byte[0]));
         if (array != null) {
            for(int i = 0; i < array.length(); ++i) {
               // Each element is cast to String; an element of any other type throws
               // ClassCastException and stops the rest of the parse.
               info.bookUserUrlList.add((String)array.opt(i));
            }
         }

         info.displayBookCount = object.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
         AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo playEndCard;
         // A new play-end object is attached even when the nested key is missing, in which case
         // optJSONObject hands null to its parseJson.
         info.playEndCard = playEndCard = new AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo();
         JSONObject playEndJson = object.optJSONObject(ByteStringDecoder.decode(new byte[0], new byte[0]));
         playEndCard.parseJson(playEndJson);
      }
   }

   public static JSONObject toJson(AdMatrixInfo.MerchantLiveReservationInfo info, JSONObject object) {
      JSONObject json = object;
      // When the caller passes an object, fields are added into it and that same instance is
      // returned; otherwise a new one is made.
      if (object == null) {
         json = new JSONObject();
      }

      String value = info.title;
      // Null and empty titles are skipped, and a later parse gives "" for the absent key through
      // optString, so both read back the same.
      if (value != null && !value.equals("")) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.title);
      }

      value = info.userHeadUrl;
      if (value != null && !value.equals("")) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.userHeadUrl);
      }

      if (info.bookUserCount != 0) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.bookUserCount);
      }

      value = info.liveStartTime;
      if (value != null && !value.equals("")) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.liveStartTime);
      }

      if (info.displayWeakCard) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.displayWeakCard);
      }

      // Unlike the other fields, the URL list is written without a default check, even when it is
      // empty.
      JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.bookUserUrlList);

      if (info.displayBookCount) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.displayBookCount);
      }

      JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.playEndCard);
      return json;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
      parseJson((AdMatrixInfo.MerchantLiveReservationInfo)model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
      return toJson((AdMatrixInfo.MerchantLiveReservationInfo)model, object);
   }
}
