/*
 * Reads and writes two int fields of AdInfo.AdFeedInfo, videoSoundType and videoAutoPlayType,
 * against a JSONObject whose keys come from ByteStringDecoder. It touches only these two fields,
 * so other parts of AdFeedInfo are neither read nor cleared. The JsonParser overrides cast to
 * AdFeedInfo and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class VideoConfigParser implements JsonParser {
    public static void parseVideoConfig(AdInfo.AdFeedInfo feedInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing key sets the field to 0 rather than keeping its prior value, because optInt
        // returns 0 and the assignment always runs.
        feedInfo.videoSoundType = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        feedInfo.videoAutoPlayType = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Zero values are left out, so a feedInfo with sound type 0 and autoplay type 2 yields a
     * single key. A null jsonObject is replaced by a new one.
     */
    public static JSONObject toVideoConfigJson(AdInfo.AdFeedInfo feedInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (feedInfo.videoSoundType != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedInfo.videoSoundType);
        }
        if (feedInfo.videoAutoPlayType != 0) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), feedInfo.videoAutoPlayType);
        }
        return jsonObject;
    }

    /**
     * Casts to AdInfo.AdFeedInfo; any other JsonModel type throws ClassCastException.
     */
    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseVideoConfig((AdInfo.AdFeedInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toVideoConfigJson((AdInfo.AdFeedInfo) jsonModel, jsonObject);
    }
}
