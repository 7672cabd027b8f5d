/*
 * Copies the four H5 video display fields of AdInfo.AdShowVideoH5Info to and from a JSONObject,
 * with parseJson and toJson casting the generic model and calling the static fill and to-JSON
 * methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdShowVideoH5InfoParser
  implements JsonParser
{
  public static void fillShowVideoH5Info(AdInfo.AdShowVideoH5Info paramAdShowVideoH5Info, JSONObject paramJSONObject)
  {
    // A null object leaves the model unchanged; otherwise a missing key reads as 0 for
    // showPageType and false for each flag.
    if (paramJSONObject == null) {
      return;
    }
    paramAdShowVideoH5Info.showPageType = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    paramAdShowVideoH5Info.videoAutoLoopAtH5 = paramJSONObject.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
    paramAdShowVideoH5Info.videoMutedAtH5 = paramJSONObject.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
    paramAdShowVideoH5Info.videoClickAtH5 = paramJSONObject.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
  }
  
  public static JSONObject toShowVideoH5InfoJson(AdInfo.AdShowVideoH5Info paramAdShowVideoH5Info, JSONObject paramJSONObject)
  {
    // With a null target a new JSONObject is created; otherwise keys are added to the caller's
    // object and that same object is returned.
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // Each field is written only when it is not 0 or false, which is exactly what a missing key
    // reads back as, so filling from this output gives the same values.
    if (paramAdShowVideoH5Info.showPageType != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdShowVideoH5Info.showPageType);
    }
    if (paramAdShowVideoH5Info.videoAutoLoopAtH5) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdShowVideoH5Info.videoAutoLoopAtH5);
    }
    if (paramAdShowVideoH5Info.videoMutedAtH5) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdShowVideoH5Info.videoMutedAtH5);
    }
    if (paramAdShowVideoH5Info.videoClickAtH5) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[0], new byte[0]), paramAdShowVideoH5Info.videoClickAtH5);
    }
    return localJSONObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // The cast throws ClassCastException if the model is not an AdShowVideoH5Info.
    fillShowVideoH5Info((AdInfo.AdShowVideoH5Info)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toShowVideoH5InfoJson((AdInfo.AdShowVideoH5Info)paramJsonModel, paramJSONObject);
  }
}
