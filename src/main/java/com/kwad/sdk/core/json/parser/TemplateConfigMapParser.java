/*
 * Converts a TemplateConfigMap to and from a JSONObject whose two nested objects each hold a
 * TemplateConfig, keyed by ByteStringDecoder.decode. Reading each nested object is handed to
 * TemplateConfig.parseJson, and writing to JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class TemplateConfigMapParser implements JsonParser {
   public static void fromJson(SdkConfigData.TemplateConfigMap map, JSONObject object) {
      if (object != null) {
         // Both configs are replaced with fresh instances on every non-null read, so earlier
         // values are dropped; optJSONObject passes null to parseJson when a key is missing or is
         // not an object.
         map.couponOpenConfig = new TemplateConfig();
         map.couponOpenConfig.parseJson(object.optJSONObject(ByteStringDecoder.decode(new byte[0], new byte[0])));
         map.couponInfoConfig = new TemplateConfig();
         map.couponInfoConfig.parseJson(object.optJSONObject(ByteStringDecoder.decode(new byte[0], new byte[0])));
      }
   }

   public static JSONObject toJson(SdkConfigData.TemplateConfigMap map, JSONObject object) {
      JSONObject result = object;
      if (object == null) {
         result = new JSONObject();
      }

      // Nothing is filtered here, unlike the other parsers: both keys go to putJsonModel whatever
      // the configs hold.
      JsonUtils.putJsonModel(result, ByteStringDecoder.decode(new byte[0], new byte[0]), map.couponOpenConfig);
      JsonUtils.putJsonModel(result, ByteStringDecoder.decode(new byte[0], new byte[0]), map.couponInfoConfig);
      return result;
   }

   @Override
   public final void readJson(JsonModel model, JSONObject object) {
      fromJson((SdkConfigData.TemplateConfigMap) model, object);
   }

   @Override
   public final JSONObject writeJson(JsonModel model, JSONObject object) {
      return toJson((SdkConfigData.TemplateConfigMap) model, object);
   }
}
