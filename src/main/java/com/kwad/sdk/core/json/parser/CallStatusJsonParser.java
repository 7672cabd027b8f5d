/*
 * Reads and writes a call status made of two ints, an id and a status, between JSON and the model.
 * Missing or unreadable keys parse as 0, and zero values are omitted on output, so 0 is the
 * implicit default in both directions. The interface methods cast the generic model and delegate
 * to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.components.core.webview.jshandler.CallStatusHandler;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class CallStatusJsonParser
  implements JsonParser
{
  public static void fillCallStatus(CallStatusHandler.CallStatus paramCallStatus, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    // Both fields are overwritten on each parse, so a key missing from this JSON resets its field
    // to 0 instead of keeping an earlier value.
    paramCallStatus.id = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    paramCallStatus.status = paramJSONObject.optInt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
  }
  
  public static JSONObject callStatusToJson(CallStatusHandler.CallStatus paramCallStatus, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    // An id of 0 produces no key, which matches what optInt returns for a missing one.
    if (paramCallStatus.id != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramCallStatus.id);
    }
    if (paramCallStatus.status != 0) {
      JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramCallStatus.status);
    }
    return localJSONObject;
  }

  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // A model of any other type makes this cast throw ClassCastException.
    fillCallStatus((CallStatusHandler.CallStatus) paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return callStatusToJson((CallStatusHandler.CallStatus) paramJsonModel, paramJSONObject);
  }
}
