/*
 * Carries a stream configuration of four int settings between a JSONObject and the model: a stream
 * type, a minimum and a maximum buffer, and a preload value. Each field is read with optInt and
 * written only when it is nonzero, so zero is the shared default. Nothing here checks bufferMin
 * against bufferMax, and whatever the JSON holds is copied as is. The JsonParser overrides cast
 * the generic model and delegate to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.components.core.request.model.stream.StreamConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class StreamConfigJsonParser
  implements JsonParser
{
  public static void fillStreamConfig(StreamConfig paramStreamConfig, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    // A field given as a numeric string such as "5" is coerced by optInt to 5. Text that is not a
    // number becomes 0.
    paramStreamConfig.streamType = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramStreamConfig.bufferMin = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramStreamConfig.bufferMax = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramStreamConfig.preload = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
  }
  
  public static JSONObject streamConfigToJson(StreamConfig paramStreamConfig, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // Zero fields are dropped. For example, with streamType 2, bufferMin 0, bufferMax 10 and
    // preload 0, only two keys are written.
    if (paramStreamConfig.streamType != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramStreamConfig.streamType);
    }
    if (paramStreamConfig.bufferMin != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramStreamConfig.bufferMin);
    }
    if (paramStreamConfig.bufferMax != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramStreamConfig.bufferMax);
    }
    if (paramStreamConfig.preload != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramStreamConfig.preload);
    }
    return localJSONObject;
  }

  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // Casting fails with ClassCastException if the model is not a StreamConfig.
    fillStreamConfig((StreamConfig) paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return streamConfigToJson((StreamConfig) paramJsonModel, paramJSONObject);
  }
}
