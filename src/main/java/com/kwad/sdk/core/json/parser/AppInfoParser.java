/*
 * Copies the fields of an AppInfoHandler.AppInfo between the object and a JSONObject, in both
 * directions. parseFromJson reads each field with the org.json optString, optInt or optBoolean
 * default, so a missing key gives an empty string, 0 or false, and it maps the text null to an
 * empty string. toJson writes a field only when it is non-empty, non-zero or true, into the given
 * object or into a new one when that is null. parseJson and writeJson are the JsonParser entry
 * points: they cast the generic model to AppInfo and delegate. Each key name comes from
 * ByteStringDecoder.decode at the point of use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.bridge.AppInfoHandler;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Reads and writes {@link AppInfoHandler.AppInfo} fields as JSON.
 */
public final class AppInfoParser implements JsonParser {
   /**
    * Fills info in place from json. A null json leaves info untouched. A non-null json overwrites
    * every field, and an absent key resets its field to the default, so earlier values are lost
    * even when their key is missing. info must be non-null whenever json is non-null, since the
    * first assignment dereferences it.
    */
   public static void parseFromJson(AppInfoHandler.AppInfo info, JSONObject json) {
      if (json != null) {
         // optString turns a JSON null value into the text null. The check below maps that back to
         // an empty string, and the same read-then-check pair repeats for each string field in
         // this method.
         info.manufacturer = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         // The comparison is against the text of JSONObject.NULL. A genuine string value null in
         // the input is therefore also cleared to an empty string.
         if (JSONObject.NULL.toString().equals(info.manufacturer)) {
            info.manufacturer = "";
         }

         // optInt gives 0 for a missing key or a value it can't read as a number, and a numeric
         // string such as 42 reads as 42. Int fields get no follow-up check because 0 is already
         // the value toJson treats as unset.
         info.osType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         info.osVersion = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.osVersion)) {
            info.osVersion = "";
         }

         info.deviceBrand = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.deviceBrand)) {
            info.deviceBrand = "";
         }

         // Screen sizes follow the int rule. An absent width reads as 0, and toJson then leaves it
         // out instead of writing 0.
         info.screenWidth = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         info.screenHeight = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         info.appVersion = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.appVersion)) {
            info.appVersion = "";
         }

         info.appName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.appName)) {
            info.appName = "";
         }

         info.appId = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.appId)) {
            info.appId = "";
         }

         info.packageName = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.packageName)) {
            info.packageName = "";
         }

         info.sdkVersion = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.sdkVersion)) {
            info.sdkVersion = "";
         }

         // The device identifiers deviceId, imei and oaid are read as plain strings like every
         // other string field, with no format check.
         info.deviceId = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.deviceId)) {
            info.deviceId = "";
         }

         info.imei = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.imei)) {
            info.imei = "";
         }

         info.oaid = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.oaid)) {
            info.oaid = "";
         }

         info.model = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.model)) {
            info.model = "";
         }

         info.language = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.language)) {
            info.language = "";
         }

         info.networkType = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         info.country = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.country)) {
            info.country = "";
         }

         info.orientation = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         info.timezone = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.timezone)) {
            info.timezone = "";
         }

         info.locale = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.locale)) {
            info.locale = "";
         }

         info.carrier = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.carrier)) {
            info.carrier = "";
         }

         // debugMode falls back to false when its key is absent, which matches toJson writing it
         // only when true.
         info.debugMode = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         info.statusBarHeight = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         info.navBarHeight = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         info.userAgent = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.userAgent)) {
            info.userAgent = "";
         }

         info.channel = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.channel)) {
            info.channel = "";
         }

         info.token = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.token)) {
            info.token = "";
         }

         info.ipAddress = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.ipAddress)) {
            info.ipAddress = "";
         }

         // batteryLevel and ramSize are read with optInt, so a fractional JSON number is narrowed
         // to an int rather than rejected.
         info.batteryLevel = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         info.ramSize = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         info.appKey = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
         if (JSONObject.NULL.toString().equals(info.appKey)) {
            info.appKey = "";
         }

      }
   }

   /**
    * Writes info into json and returns it, or into a new JSONObject when json is null. Only set
    * values are written: strings that are neither null nor empty, ints other than 0, and debugMode
    * when true. For example, a screenWidth of 0 and an empty appName add no keys, while an osType
    * of 2 is written as 2.
    */
   public static JSONObject toJson(AppInfoHandler.AppInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // The null test comes first so equals is never called on a null field. Both tests are needed
      // because code other than parseFromJson may leave a string field null.
      if (info.manufacturer != null && !info.manufacturer.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.manufacturer);
      }

      if (info.osType != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.osType);
      }

      if (info.osVersion != null && !info.osVersion.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.osVersion);
      }

      if (info.deviceBrand != null && !info.deviceBrand.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.deviceBrand);
      }

      if (info.screenWidth != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.screenWidth);
      }

      if (info.screenHeight != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.screenHeight);
      }

      if (info.appVersion != null && !info.appVersion.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appVersion);
      }

      if (info.appName != null && !info.appName.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appName);
      }

      if (info.appId != null && !info.appId.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appId);
      }

      if (info.packageName != null && !info.packageName.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.packageName);
      }

      if (info.sdkVersion != null && !info.sdkVersion.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.sdkVersion);
      }

      if (info.deviceId != null && !info.deviceId.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.deviceId);
      }

      if (info.imei != null && !info.imei.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.imei);
      }

      if (info.oaid != null && !info.oaid.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.oaid);
      }

      if (info.model != null && !info.model.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.model);
      }

      if (info.language != null && !info.language.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.language);
      }

      if (info.networkType != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.networkType);
      }

      if (info.country != null && !info.country.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.country);
      }

      if (info.orientation != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.orientation);
      }

      if (info.timezone != null && !info.timezone.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.timezone);
      }

      if (info.locale != null && !info.locale.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.locale);
      }

      if (info.carrier != null && !info.carrier.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.carrier);
      }

      // Skipping false loses nothing on a round trip, because parseFromJson reads an absent key as
      // false anyway.
      if (info.debugMode) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.debugMode);
      }

      if (info.statusBarHeight != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.statusBarHeight);
      }

      if (info.navBarHeight != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.navBarHeight);
      }

      if (info.userAgent != null && !info.userAgent.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.userAgent);
      }

      if (info.channel != null && !info.channel.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.channel);
      }

      if (info.token != null && !info.token.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.token);
      }

      if (info.ipAddress != null && !info.ipAddress.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.ipAddress);
      }

      if (info.batteryLevel != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.batteryLevel);
      }

      if (info.ramSize != 0) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.ramSize);
      }

      if (info.appKey != null && !info.appKey.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.appKey);
      }

      // When the caller passed a non-null json, that same object comes back, so several writers
      // can fill one shared JSONObject.
      return result;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseFromJson((AppInfoHandler.AppInfo) model, json);
   }

   @Override
   public final JSONObject writeJson(JsonModel model, JSONObject json) {
      return toJson((AppInfoHandler.AppInfo) model, json);
   }
}
