/*
 * Converts StatusInfo.NativeAdRequestInfo to and from JSON. Its one field is a nested
 * style-control object that reads and writes its own content through NativeAdStyleControl and
 * JsonUtils.putModel. The static methods do the work and the JsonParser overrides cast and
 * forward.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class NativeAdRequestInfoParser implements JsonParser {
   public static void parseJson(StatusInfo.NativeAdRequestInfo info, JSONObject object) {
      if (object != null) {
         info.nativeAdStyleControl = new StatusInfo.NativeAdStyleControl();
         // optJSONObject returns null for a missing or non-object value, and that null goes to the
         // new style-control's parseJson.
         info.nativeAdStyleControl.parseJson(object.optJSONObject(ByteStringDecoder.decode(new byte[0], new byte[0])));
      }
   }

   public static JSONObject toJson(StatusInfo.NativeAdRequestInfo info, JSONObject object) {
      JSONObject json = object;
      // Output goes into the caller's object when one is given, so the result can be merged into
      // an existing JSON object.
      if (object == null) {
         json = new JSONObject();
      }

      JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.nativeAdStyleControl);
      return json;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
      parseJson((StatusInfo.NativeAdRequestInfo)model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
      return toJson((StatusInfo.NativeAdRequestInfo)model, object);
   }
}
