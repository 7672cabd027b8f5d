/*
 * Handles AdMatrixInfo.NeoVideoInfo, whose only mapped field is a nested AdInteractionInfo that
 * reads and writes its own content. For a non-null input, parseJson installs a new interaction
 * object, and toJson adds it back with putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class NeoVideoInfoParser implements JsonParser {
   public static void parseJson(AdMatrixInfo.NeoVideoInfo info, JSONObject object) {
      if (object != null) {
         info.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
         // The nested value is looked up with optJSONObject, so a missing key or a non-object
         // value passes null to the new model's parseJson.
         info.interactionInfo.parseJson(object.optJSONObject(ByteStringDecoder.decode(new byte[0], new byte[0])));
      }
   }

   public static JSONObject toJson(AdMatrixInfo.NeoVideoInfo info, JSONObject object) {
      JSONObject json = object;
      if (object == null) {
         json = new JSONObject();
      }

      JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.interactionInfo);
      return json;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
      parseJson((AdMatrixInfo.NeoVideoInfo)model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
      return toJson((AdMatrixInfo.NeoVideoInfo)model, object);
   }
}
