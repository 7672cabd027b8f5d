/*
 * Moves the status and progress ints of DownloadStatus2 in and out of a JSONObject. The JsonParser
 * overrides cast the generic model to DownloadStatus2 and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.DownloadStatus2;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ProgressStatusParser implements JsonParser {
    public static void readFields(DownloadStatus2 downloadStatus, JSONObject jsonobject) {
        // A null object returns without touching either field.
        if(jsonobject == null) return;
        // Both fields read as 0 when their keys are absent.
        downloadStatus.status = jsonobject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        downloadStatus.progress = jsonobject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return;
    }

    public static JSONObject writeFields(DownloadStatus2 downloadStatus, JSONObject jsonobject) {
        if(jsonobject == null) jsonobject = new JSONObject();
        int i;
        // A zero status or progress is not written, and a reader then restores 0 through optInt,
        // so zero survives a round trip without a key.
        if((i = downloadStatus.status) != 0) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), i);
        if((i = downloadStatus.progress) != 0) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), i);
        return jsonobject;
    }

    @Override
    public final void readFields(JsonModel obj, JSONObject jsonobject) {
        readFields((DownloadStatus2)obj, jsonobject);
    }

    @Override
    public final JSONObject writeFields(JsonModel obj, JSONObject jsonobject) {
        return writeFields((DownloadStatus2)obj, jsonobject);
    }
}
