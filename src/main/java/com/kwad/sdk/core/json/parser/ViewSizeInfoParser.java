/*
 * Reads and writes the single height field of ViewSizeInfo under a key produced by
 * ByteStringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.handler.ViewSizeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ViewSizeInfoParser implements JsonParser {
    public static void fromJson(ViewSizeInfo viewSizeInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt returns 0 for a missing or non-numeric height.
        viewSizeInfo.height = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes into the given object, or a fresh one when json is null, and returns it.
     */
    public static JSONObject toJson(ViewSizeInfo viewSizeInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A height of 0 is omitted, and reading such output back gives 0 again, while 120 is
        // written and read back as 120.
        int height = viewSizeInfo.height;
        if (height != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), height);
        }
        return json;
    }

    /**
     * These overrides cast the JsonModel and call the static methods.
     */
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        fromJson((ViewSizeInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((ViewSizeInfo) jsonModel, json);
    }
}
