/*
 * Maps the single nested detail object of a MonitorInfo to and from JSON, leaving the inner fields
 * to MonitorDetailInfo's own parseJson and to JsonUtils.putModel. The generic overrides cast and
 * forward to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.online.monitor.model.MonitorDetailInfo;
import com.kwad.sdk.crash.online.monitor.model.MonitorInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class MonitorInfoParser2 implements JsonParser {
   public static void parseJson(MonitorInfo info, JSONObject object) {
      if (object != null) {
         MonitorDetailInfo detailInfo;
         info.detailInfo = detailInfo = new MonitorDetailInfo();
         // The parameter is reused for the nested object; optJSONObject gives null when the key is
         // absent or not an object, and that null still goes to the new detail model.
         object = object.optJSONObject(ByteStringDecoder.decode(new byte[0], new byte[0]));
         detailInfo.parseJson(object);
      }
   }

   public static JSONObject toJson(MonitorInfo info, JSONObject object) {
      JSONObject json = object;
      // A supplied object is filled in place and returned; null gets a fresh one.
      if (object == null) {
         json = new JSONObject();
      }

      JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.detailInfo);
      return json;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
      parseJson((MonitorInfo)model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
      return toJson((MonitorInfo)model, object);
   }
}
