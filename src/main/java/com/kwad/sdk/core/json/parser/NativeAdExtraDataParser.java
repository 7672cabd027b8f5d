/*
 * Reads and writes three flat fields of NativeAdExtraDataImpl, a shake flag and two integer live
 * settings, each under its own decoded key. parseJson leaves the model untouched for a null
 * object. toJson writes only non-default values, so false and 0 never appear in the output and
 * read back as the same defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class NativeAdExtraDataParser implements JsonParser {
   public static void parseJson(NativeAdExtraDataImpl impl, JSONObject object) {
      if (object != null) {
         impl.enableShake = object.optBoolean(ByteStringDecoder.decode(new byte[0], new byte[0]));
         // Missing or non-numeric values become 0 through optInt, while numeric strings are
         // converted by org.json.
         impl.showLiveStatus = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
         impl.showLiveStyle = object.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
      }
   }

   public static JSONObject toJson(NativeAdExtraDataImpl impl, JSONObject object) {
      JSONObject json = object;
      if (object == null) {
         json = new JSONObject();
      }

      if (impl.enableShake) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), impl.enableShake);
      }

      // For example a showLiveStatus of 2 is written, while 0 is left out and a later parse
      // restores 0 anyway.
      if (impl.showLiveStatus != 0) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), impl.showLiveStatus);
      }

      if (impl.showLiveStyle != 0) {
         JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), impl.showLiveStyle);
      }

      return json;
   }

   @Override
   public final void parseJson(JsonModel model, JSONObject object) {
      parseJson((NativeAdExtraDataImpl)model, object);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject object) {
      return toJson((NativeAdExtraDataImpl)model, object);
   }
}
