/*
 * Maps an aggregation card's three numeric settings between a JSONObject and the model. The fill
 * method copies values out of the JSON, and the ToJson method writes them back. The two JsonParser
 * overrides cast the generic model and delegate to those static methods. Keys are decoded by
 * ByteStringDecoder on every call, and both directions use matching keys so that a round trip
 * holds.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AggregationCardInfoJsonParser
  implements JsonParser
{
  public static void fillAggregationCardInfo(AdMatrixInfo.AggregationCardInfo paramAggregationCardInfo, JSONObject paramJSONObject)
  {
    // A null source leaves every field of the model as it was, rather than resetting it to zero.
    if (paramJSONObject == null) {
      return;
    }
    paramAggregationCardInfo.changeTime = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramAggregationCardInfo.maxTimesPerDay = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    // A missing interval does not fall back to 0 like the two int fields. Its default is parsed
    // from a decoded string on every call, even when the key is present. Long's string constructor
    // throws NumberFormatException if that text is not a decimal long.
    paramAggregationCardInfo.intervalTime = paramJSONObject.optLong(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), new Long(ByteStringDecoder.decode(new byte[] {}, new byte[] {})).longValue());
  }
  
  public static JSONObject aggregationCardInfoToJson(AdMatrixInfo.AggregationCardInfo paramAggregationCardInfo, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // A zero count writes no key, and optInt reads the absent key back as 0, so zero survives a
    // round trip.
    if (paramAggregationCardInfo.changeTime != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAggregationCardInfo.changeTime);
    }
    if (paramAggregationCardInfo.maxTimesPerDay != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAggregationCardInfo.maxTimesPerDay);
    }
    // intervalTime is written even when it is zero. A missing key would be read back as the
    // decoded default rather than 0.
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAggregationCardInfo.intervalTime);
    return localJSONObject;
  }

  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    fillAggregationCardInfo((AdMatrixInfo.AggregationCardInfo) paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return aggregationCardInfoToJson((AdMatrixInfo.AggregationCardInfo) paramJsonModel, paramJSONObject);
  }
}
