/*
 * Moves the reward time (long) and reward type (int) of a RewardInfo between the object and a
 * JSONObject. toJson omits any field equal to 0, and fillFromJson restores 0 for any key it does
 * not find, so the two methods agree on that default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.RewardInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardInfoJsonParser implements JsonParser {
  public static void fillFromJson(RewardInfo rewardInfo, JSONObject json) {
    // Null input changes nothing; a non-null object overwrites both fields, with missing keys
    // giving 0.
    if (json == null) {
      return;
    }
    rewardInfo.rewardTime =
        json.optLong(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    rewardInfo.rewardType =
        json.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
  }

  public static JSONObject toJson(RewardInfo rewardInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    long rewardTime = rewardInfo.rewardTime;
    // Each field is checked separately, so a zero time with a nonzero type writes only the type.
    if (rewardTime != 0) {
      JsonUtils.putValue(
          json, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), rewardTime);
    }
    int rewardType = rewardInfo.rewardType;
    if (rewardType != 0) {
      JsonUtils.putValue(
          json, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), rewardType);
    }
    return json;
  }

  @Override
  public final void fillFromJson(JsonModel jsonModel, JSONObject json) {
    fillFromJson((RewardInfo) jsonModel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
    return toJson((RewardInfo) jsonModel, json);
  }
}
