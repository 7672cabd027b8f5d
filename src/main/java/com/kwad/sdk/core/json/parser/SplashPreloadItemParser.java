/*
 * Maps SplashPreloadManager.PreLoadItem to and from a JSONObject: two long times, cacheTime and
 * expiredTime, and a string preloadId. Reading fills each field using the org.json defaults, and
 * writing emits only non-zero times and a non-empty id. The JsonParser overrides cast the
 * JsonModel to PreLoadItem before delegating.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.SplashPreloadManager;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class SplashPreloadItemParser implements JsonParser {

    /**
     * A null object leaves the item unchanged. Otherwise a missing time reads as 0 and a missing
     * preloadId as an empty string.
     */
    public static void parseJson(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        preLoadItem.cacheTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        preLoadItem.expiredTime = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        preLoadItem.preloadId = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (preLoadItem.preloadId == JSONObject.NULL) {
            preLoadItem.preloadId = "";
        }
    }

    /**
     * Fills the given object, or a new one when it is null, and returns it. With cacheTime 0 and
     * expiredTime 0, only preloadId is written, and parsing back restores both times as 0.
     */
    public static JSONObject toJson(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (preLoadItem.cacheTime != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), preLoadItem.cacheTime);
        }
        if (preLoadItem.expiredTime != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), preLoadItem.expiredTime);
        }
        // A null preloadId is skipped just like an empty one, so it comes back from parseJson as
        // an empty string.
        if (preLoadItem.preloadId != null && !preLoadItem.preloadId.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), preLoadItem.preloadId);
        }
        return jSONObject;
    }

    /**
     * The cast throws ClassCastException for any model other than a PreLoadItem.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((SplashPreloadManager.PreLoadItem) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((SplashPreloadManager.PreLoadItem) jsonModel, jSONObject);
    }
}
