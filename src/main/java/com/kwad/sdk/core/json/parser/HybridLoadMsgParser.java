/*
 * Maps HybridLoadMsg's six string fields and three int fields to and from a JSONObject, each under
 * a key decoded at run time. parseJson uses org.json's opt getters, so an absent key yields "" for
 * strings and 0 for ints instead of throwing. toJson leaves out any string that is null or empty
 * and any int that is 0. The two rules mirror each other: loadType 0 is not written and parses
 * back as 0, though a null string comes back as "". parseFrom and writeTo cast the JsonModel and
 * delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class HybridLoadMsgParser
  implements JsonParser
{
  /**
   * Returns on null JSON with the model unchanged; otherwise every field is overwritten, whether
   * or not its key is present.
   */
  public static void parseJson(HybridLoadMsg paramHybridLoadMsg, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramHybridLoadMsg.sceneId = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramHybridLoadMsg.sceneId == JSONObject.NULL) {
      paramHybridLoadMsg.sceneId = "";
    }
    paramHybridLoadMsg.h5Version = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramHybridLoadMsg.h5Version == JSONObject.NULL) {
      paramHybridLoadMsg.h5Version = "";
    }
    // optInt also coerces a numeric string, or a double by truncation, and gives 0 for anything
    // unparseable, so a stored 0 cannot be told apart from a missing key.
    paramHybridLoadMsg.loadType = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramHybridLoadMsg.state = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramHybridLoadMsg.interval = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramHybridLoadMsg.interval == JSONObject.NULL) {
      paramHybridLoadMsg.interval = "";
    }
    paramHybridLoadMsg.failState = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramHybridLoadMsg.failReason = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramHybridLoadMsg.failReason == JSONObject.NULL) {
      paramHybridLoadMsg.failReason = "";
    }
    paramHybridLoadMsg.url = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramHybridLoadMsg.url == JSONObject.NULL) {
      paramHybridLoadMsg.url = "";
    }
    paramHybridLoadMsg.packageUrl = paramJSONObject.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramHybridLoadMsg.packageUrl == JSONObject.NULL) {
      paramHybridLoadMsg.packageUrl = "";
    }
  }
  
  /**
   * A null target makes a new JSONObject; otherwise keys are added to the given one, which is then
   * returned.
   */
  public static JSONObject toJson(HybridLoadMsg paramHybridLoadMsg, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    if ((paramHybridLoadMsg.sceneId != null) && (!paramHybridLoadMsg.sceneId.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramHybridLoadMsg.sceneId);
    }
    if ((paramHybridLoadMsg.h5Version != null) && (!paramHybridLoadMsg.h5Version.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramHybridLoadMsg.h5Version);
    }
    // Int fields are written only when nonzero, so a loadType, state or failState of 0 does not
    // appear in the output.
    if (paramHybridLoadMsg.loadType != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramHybridLoadMsg.loadType);
    }
    if (paramHybridLoadMsg.state != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramHybridLoadMsg.state);
    }
    if ((paramHybridLoadMsg.interval != null) && (!paramHybridLoadMsg.interval.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramHybridLoadMsg.interval);
    }
    if (paramHybridLoadMsg.failState != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramHybridLoadMsg.failState);
    }
    if ((paramHybridLoadMsg.failReason != null) && (!paramHybridLoadMsg.failReason.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramHybridLoadMsg.failReason);
    }
    if ((paramHybridLoadMsg.url != null) && (!paramHybridLoadMsg.url.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramHybridLoadMsg.url);
    }
    if ((paramHybridLoadMsg.packageUrl != null) && (!paramHybridLoadMsg.packageUrl.equals(""))) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramHybridLoadMsg.packageUrl);
    }
    return localJSONObject;
  }

  /**
   * Throws ClassCastException if the model is not a HybridLoadMsg.
   */
  @Override
  public final void parseFrom(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseJson((HybridLoadMsg)paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject writeTo(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((HybridLoadMsg)paramJsonModel, paramJSONObject);
  }
}
