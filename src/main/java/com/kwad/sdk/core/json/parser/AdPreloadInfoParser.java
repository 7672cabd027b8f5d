/*
 * Converts an ad's preload settings (id, type, tips, validity period) between AdInfo.AdPreloadInfo
 * and JSON. parseFromJson reads tips and validity period with explicit fallback values, while id
 * and type fall back to the optString and optInt defaults. toJson drops an empty id and a zero
 * type but writes tips and validity period without those checks. The JsonParser overrides cast the
 * model and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdPreloadInfoParser implements JsonParser {
    public static void parseFromJson(AdInfo.AdPreloadInfo adPreloadInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        adPreloadInfo.preloadId =
                jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adPreloadInfo.preloadId == JSONObject.NULL) {
            adPreloadInfo.preloadId = "";
        }
        adPreloadInfo.preloadType =
                jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unlike preloadId, a missing tips key yields the decoded fallback string rather than
        // optString's plain default.
        adPreloadInfo.preloadTips =
                jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        new String(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        // The fallback validity period is parsed from a decoded string into an Integer and
        // unboxed. A string that is not a number throws NumberFormatException, which this method
        // does not catch.
        adPreloadInfo.validityPeriod =
                jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer
                        (ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static JSONObject toJson(AdInfo.AdPreloadInfo adPreloadInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        if (adPreloadInfo.preloadId != null && !adPreloadInfo.preloadId.equals("")) {
            JsonUtils.putValue(
                    json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    adPreloadInfo.preloadId);
        }
        if (adPreloadInfo.preloadType != 0) {
            JsonUtils.putValue(json,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    adPreloadInfo.preloadType);
        }
        // Tips and validity period are written without the default checks used above, so both keys
        // are handed to JsonUtils on every call.
        JsonUtils.putValue(
                json,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                adPreloadInfo.preloadTips);
        JsonUtils.putValue(json,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                adPreloadInfo.validityPeriod);
        return json;
    }

    @Override
    public final void parseFromJson(JsonModel object, JSONObject json) {
        parseFromJson((AdInfo.AdPreloadInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return AdPreloadInfoParser.toJson((AdInfo.AdPreloadInfo) object, json);
    }
}
