/*
 * Copies reward settings between an AdInfo.AdRewardInfo model and a JSONObject in both directions,
 * with parseJson and toJson casting the generic JsonModel and delegating to the two static
 * methods. Reading falls back to defaults for missing keys, and writing omits a value only when a
 * missing key would read back as that same value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdRewardInfoParser
  implements JsonParser
{
  public static void fillRewardInfo(AdInfo.AdRewardInfo paramAdRewardInfo, JSONObject paramJSONObject)
  {
    // A null object returns before any field is touched, so the model keeps its earlier values,
    // including callBackStrategyInfo.
    if (paramJSONObject == null) {
      return;
    }
    // The fallback used for an absent or non-numeric key is parsed from a decoded string with new
    // Integer, so that string must hold a valid int or this line throws NumberFormatException.
    paramAdRewardInfo.skipShowTime = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]), new Integer(ByteStringDecoder.decode(new byte[0], new byte[0])).intValue());
    paramAdRewardInfo.rewardTime = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]), new Integer(ByteStringDecoder.decode(new byte[0], new byte[0])).intValue());
    paramAdRewardInfo.showLandingPage = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    paramAdRewardInfo.rewardVideoEndCardSwitch = paramJSONObject.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
    paramAdRewardInfo.recommendAggregateSwitch = paramJSONObject.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
    // A fresh CallBackStrategyInfo replaces any earlier one on every parse, and optJSONObject
    // passes it null when the key is missing or not an object.
    paramAdRewardInfo.callBackStrategyInfo = new AdInfo.CallBackStrategyInfo();
    paramAdRewardInfo.callBackStrategyInfo.parseJson(paramJSONObject.optJSONObject(ByteStringDecoder.decode(new byte[0], new byte[0])));
  }
  
  public static JSONObject toRewardInfoJson(AdInfo.AdRewardInfo paramAdRewardInfo, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // skipShowTime and rewardTime are always written because their read fallback need not be zero,
    // and an omitted zero would read back as that fallback instead.
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdRewardInfo.skipShowTime);
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdRewardInfo.rewardTime);
    // Zero and false are left out here because optInt and optBoolean already return 0 and false
    // for a missing key.
    if (paramAdRewardInfo.showLandingPage != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdRewardInfo.showLandingPage);
    }
    if (paramAdRewardInfo.rewardVideoEndCardSwitch) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdRewardInfo.rewardVideoEndCardSwitch);
    }
    if (paramAdRewardInfo.recommendAggregateSwitch) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdRewardInfo.recommendAggregateSwitch);
    }
    JsonUtils.putModel(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdRewardInfo.callBackStrategyInfo);
    return localJSONObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    fillRewardInfo((AdInfo.AdRewardInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // The cast throws ClassCastException if the model is not an AdRewardInfo.
    return toRewardInfoJson((AdInfo.AdRewardInfo)paramJsonModel, paramJSONObject);
  }
}
