/*
 * Converts the three text fields of an ANR reason record to and from a JSONObject. Parsing reads
 * each string with optString and stores it in the model. Serializing adds only non-null, non-empty
 * strings, so an absent key and an empty string look the same in the output. The parseJson and
 * toJson overrides let generic JsonParser callers reach these static helpers through a cast.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.model.message.AnrReason;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AnrReasonJsonParser
  implements JsonParser
{
  public static void fillAnrReason(AnrReason paramAnrReason, JSONObject paramJSONObject)
  {
    // With no JSON, the model keeps its existing tag and messages.
    if (paramJSONObject == null) {
      return;
    }
    paramAnrReason.mTag = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramAnrReason.mTag == JSONObject.NULL) {
      paramAnrReason.mTag = "";
    }
    paramAnrReason.mShortMsg = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramAnrReason.mShortMsg == JSONObject.NULL) {
      paramAnrReason.mShortMsg = "";
    }
    paramAnrReason.mLongMsg = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramAnrReason.mLongMsg == JSONObject.NULL) {
      paramAnrReason.mLongMsg = "";
    }
  }
  
  public static JSONObject anrReasonToJson(AnrReason paramAnrReason, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // A null or empty tag adds no key. optString reads a missing key as an empty string, so an
    // empty tag survives a round trip and a null tag comes back as empty.
    if ((paramAnrReason.mTag != null) && (!paramAnrReason.mTag.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAnrReason.mTag);
    }
    if ((paramAnrReason.mShortMsg != null) && (!paramAnrReason.mShortMsg.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAnrReason.mShortMsg);
    }
    if ((paramAnrReason.mLongMsg != null) && (!paramAnrReason.mLongMsg.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramAnrReason.mLongMsg);
    }
    return localJSONObject;
  }

  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // Passing any model that is not an AnrReason throws ClassCastException here.
    fillAnrReason((AnrReason) paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // The same cast applies on output, and the returned object is either the caller's own or a new
    // one.
    return anrReasonToJson((AnrReason) paramJsonModel, paramJSONObject);
  }
}
