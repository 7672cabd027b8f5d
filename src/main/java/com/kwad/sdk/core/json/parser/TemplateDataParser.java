/*
 * Moves the two timing values and the data string of an AdMatrixInfo.TemplateData between the
 * object and a JSONObject, using keys from ByteStringDecoder.decode. The JsonParser overrides cast
 * the model and delegate to fromJson and toJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class TemplateDataParser implements JsonParser {
   /**
    * A null object leaves data untouched; otherwise missing keys set the times to 0 and the string
    * to empty.
    */
   public static void fromJson(AdMatrixInfo.TemplateData data, JSONObject object) {
      if (object != null) {
         data.templateShowTime = object.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
         data.templateDelayTime = object.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
         data.data = object.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
         if (data.data == JSONObject.NULL) {
            data.data = "";
         }
      }

   }

   /**
    * Returns the caller's object with keys added when one is given, otherwise a new JSONObject.
    */
   public static JSONObject toJson(AdMatrixInfo.TemplateData data, JSONObject object) {
      JSONObject result = object;
      if (object == null) {
         result = new JSONObject();
      }

      // Zero times and an empty string are skipped, since fromJson restores absent keys to exactly
      // those values.
      if (data.templateShowTime != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), data.templateShowTime);
      }

      if (data.templateDelayTime != 0L) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), data.templateDelayTime);
      }

      if (data.data != null && !data.data.equals("")) {
         JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), data.data);
      }

      return result;
   }

   @Override
   public final void readJson(JsonModel model, JSONObject object) {
      fromJson((AdMatrixInfo.TemplateData) model, object);
   }

   @Override
   public final JSONObject writeJson(JsonModel model, JSONObject object) {
      return toJson((AdMatrixInfo.TemplateData) model, object);
   }
}
