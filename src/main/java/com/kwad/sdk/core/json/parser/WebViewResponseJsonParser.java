/*
 * Converts a resource info model, including a nested cache info object, to and from JSON. The flat
 * fields (status, content encoding, MIME type and URL) use opt getters on read and are skipped at
 * their defaults on write, as in the sibling parsers. The nested object is handled by
 * WebViewCacheInfo's own parseJson when reading and by JsonUtils.putJsonModel when writing. The
 * JsonParser methods cast the model and hand it to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.resource.model.ResourceInfo;
import com.kwad.sdk.core.webview.resource.model.WebViewCacheInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class WebViewResponseJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fillFromJson((ResourceInfo) model, json);
    }

    public static void fillFromJson(ResourceInfo fromJson, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing status reads as 0, and toJsonObject leaves 0 out when writing.
        fromJson.status = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        fromJson.contentEncoding = json.optString(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        if (fromJson.contentEncoding == JSONObject.NULL) {
            fromJson.contentEncoding = "";
        }
        fromJson.mimeType = json.optString(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        if (fromJson.mimeType == JSONObject.NULL) {
            fromJson.mimeType = "";
        }
        fromJson.url = json.optString(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        if (fromJson.url == JSONObject.NULL) {
            fromJson.url = "";
        }
        // Every parse that gets past the null check replaces cacheInfo with a new
        // WebViewCacheInfo, so an earlier cache info is dropped even when the nested key is
        // absent. In that case optJSONObject passes null to parseJson.
        fromJson.cacheInfo = new WebViewCacheInfo();
        fromJson.cacheInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[0], new byte[]{})));
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonObject((ResourceInfo) model, json);
    }

    // Default values are left out of the output.
    public static JSONObject toJsonObject(ResourceInfo resourceInfo, JSONObject json) {
        // A null json gets a new object; otherwise the fields are added to the caller's object.
        if (json == null) {
            json = new JSONObject();
        }
        int status = resourceInfo.status;
        if (status != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), status);
        }
        String contentEncoding = resourceInfo.contentEncoding;
        if (contentEncoding != null && !contentEncoding.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), resourceInfo.contentEncoding);
        }
        String mimeType = resourceInfo.mimeType;
        if (mimeType != null && !mimeType.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), resourceInfo.mimeType);
        }
        String url = resourceInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), resourceInfo.url);
        }
        // Unlike the flat fields, cacheInfo is passed without a default check; what happens for a
        // null or empty model is left to JsonUtils.putJsonModel.
        JsonUtils.putJsonModel(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), resourceInfo.cacheInfo);
        return json;
    }
}
