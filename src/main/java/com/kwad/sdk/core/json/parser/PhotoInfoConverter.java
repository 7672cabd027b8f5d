/*
 * Maps PhotoInfo to and from a JSONObject: one string field plus two nested models, BaseInfo and
 * VideoInfo, which read and write themselves. The static parsePhotoInfo and toJsonPhotoInfo hold
 * the logic, and the JsonParser overrides cast the model and delegate to them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.PhotoInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.utils.JsonUtils;

public final class PhotoInfoConverter implements JsonParser {
    public static void parsePhotoInfo(PhotoInfo photoInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // An absent key gives "" from optString, which toJsonPhotoInfo in turn leaves out, so an
        // unset string survives a round trip.
        photoInfo.mOriginJString = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (photoInfo.mOriginJString == JSONObject.NULL) {
            photoInfo.mOriginJString = "";
        }
        // Fresh BaseInfo and VideoInfo objects replace any existing ones on every call, even when
        // json lacks their keys. Each is handed whatever optJSONObject returns, which is null for
        // an absent or non-object value.
        photoInfo.baseInfo = new PhotoInfo.BaseInfo();
        photoInfo.baseInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        photoInfo.videoInfo = new PhotoInfo.VideoInfo();
        photoInfo.videoInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static JSONObject toJsonPhotoInfo(PhotoInfo photoInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String originJString = photoInfo.mOriginJString;
        if (originJString != null && !originJString.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), photoInfo.mOriginJString);
        }
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), photoInfo.baseInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), photoInfo.videoInfo);
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parse(JsonModel model, JSONObject json) {
        parsePhotoInfo((PhotoInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonPhotoInfo((PhotoInfo) model, json);
    }
}
