/*
 * Maps the splash-screen settings of AdInfo.AdSplashInfo to and from a JSONObject, with the
 * JsonParser methods casting the model and delegating to the two static methods. Reading uses
 * optInt, optString, optBoolean and optDouble under decoded keys, some ints with a parsed
 * fallback. Writing always emits those fallback-backed ints and emits each other field only when
 * it is not zero, false or empty. The nested CutRuleInfo is rebuilt on each read and handed to
 * putModel on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdSplashInfoParser
  implements JsonParser
{
  public static void fillSplashInfo(AdInfo.AdSplashInfo paramAdSplashInfo, JSONObject paramJSONObject)
  {
    // A null object returns before any field is touched, so the model keeps its previous values.
    if (paramJSONObject == null) {
      return;
    }
    // The fallback, parsed from a decoded string with new Integer, is used when the key is absent
    // or its value is not numeric; a string that is not a valid int throws NumberFormatException
    // here.
    paramAdSplashInfo.logoPosition = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]), new Integer(ByteStringDecoder.decode(new byte[0], new byte[0])).intValue());
    paramAdSplashInfo.mute = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]), new Integer(ByteStringDecoder.decode(new byte[0], new byte[0])).intValue());
    // Without a fallback, optInt yields 0 for a missing or non-numeric key.
    paramAdSplashInfo.skipType = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    // optString returns an empty string for a missing key, which matches the empty check used when
    // writing.
    paramAdSplashInfo.skipTips = paramJSONObject.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
    if (paramAdSplashInfo.skipTips == JSONObject.NULL) {
      paramAdSplashInfo.skipTips = "";
    }
    paramAdSplashInfo.speakerMuteIconUrl = paramJSONObject.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
    if (paramAdSplashInfo.speakerMuteIconUrl == JSONObject.NULL) {
      paramAdSplashInfo.speakerMuteIconUrl = "";
    }
    paramAdSplashInfo.speakerIconUrl = paramJSONObject.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
    if (paramAdSplashInfo.speakerIconUrl == JSONObject.NULL) {
      paramAdSplashInfo.speakerIconUrl = "";
    }
    paramAdSplashInfo.imageDisplaySecond = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]), new Integer(ByteStringDecoder.decode(new byte[0], new byte[0])).intValue());
    paramAdSplashInfo.videoDisplaySecond = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]), new Integer(ByteStringDecoder.decode(new byte[0], new byte[0])).intValue());
    paramAdSplashInfo.countdownShow = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    paramAdSplashInfo.fullScreenClickSwitch = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    paramAdSplashInfo.skipButtonPosition = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    // Like logoPosition, mute and the two display durations, this int has a parsed fallback and is
    // therefore always written back.
    paramAdSplashInfo.splashShowClickButtonSwitch = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]), new Integer(ByteStringDecoder.decode(new byte[0], new byte[0])).intValue());
    paramAdSplashInfo.skipSecond = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    paramAdSplashInfo.impressionStatisticalChangeSwitch = paramJSONObject.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
    // optDouble without a fallback gives NaN, not 0, when the key is absent or not numeric.
    paramAdSplashInfo.impressionLimitSize = paramJSONObject.optDouble(ByteStringDecoder.decode(new byte[0], new byte[0]));
    // A new CutRuleInfo replaces any earlier one on each parse, and optJSONObject hands it null
    // when the key is missing or not an object.
    paramAdSplashInfo.cutRuleInfo = new AdInfo.CutRuleInfo();
    paramAdSplashInfo.cutRuleInfo.parseJson(paramJSONObject.optJSONObject(ByteStringDecoder.decode(new byte[0], new byte[0])));
  }
  
  public static JSONObject toSplashInfoJson(AdInfo.AdSplashInfo paramAdSplashInfo, JSONObject paramJSONObject)
  {
    // A null target gets a fresh JSONObject; a given one is filled in place and returned.
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // These two, the display durations and the click-button switch are written unconditionally,
    // because an omitted zero would read back as the parsed fallback rather than zero.
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.logoPosition);
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.mute);
    if (paramAdSplashInfo.skipType != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.skipType);
    }
    // Strings are skipped when null or empty; a later read then yields an empty string for them.
    if ((paramAdSplashInfo.skipTips != null) && (!paramAdSplashInfo.skipTips.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.skipTips);
    }
    if ((paramAdSplashInfo.speakerMuteIconUrl != null) && (!paramAdSplashInfo.speakerMuteIconUrl.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.speakerMuteIconUrl);
    }
    if ((paramAdSplashInfo.speakerIconUrl != null) && (!paramAdSplashInfo.speakerIconUrl.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.speakerIconUrl);
    }
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.imageDisplaySecond);
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.videoDisplaySecond);
    if (paramAdSplashInfo.countdownShow != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.countdownShow);
    }
    if (paramAdSplashInfo.fullScreenClickSwitch != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.fullScreenClickSwitch);
    }
    if (paramAdSplashInfo.skipButtonPosition != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.skipButtonPosition);
    }
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.splashShowClickButtonSwitch);
    if (paramAdSplashInfo.skipSecond != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.skipSecond);
    }
    if (paramAdSplashInfo.impressionStatisticalChangeSwitch) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.impressionStatisticalChangeSwitch);
    }
    if (paramAdSplashInfo.impressionLimitSize != 0.0D) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.impressionLimitSize);
    }
    JsonUtils.putModel(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdSplashInfo.cutRuleInfo);
    return localJSONObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // The cast throws ClassCastException if the model is not an AdSplashInfo.
    fillSplashInfo((AdInfo.AdSplashInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toSplashInfoJson((AdInfo.AdSplashInfo)paramJsonModel, paramJSONObject);
  }
}
