/*
 * Copies three text fields of AdMatrixInfo.DownloadTexts between the model and a JSONObject, each
 * under a key that ByteStringDecoder.decode produces at call time. The static readFields and
 * writeFields do the work. The JsonParser overrides only cast the generic JsonModel and delegate,
 * so passing any other model type throws ClassCastException. Reading a missing key gives an empty
 * string, and writing skips null or empty strings, so such fields round-trip as empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class DownloadTextsParser implements JsonParser {
    /**
     * A null object returns at once and leaves every field as it was. An object that merely lacks
     * a key instead sets that field to an empty string.
     */
    public static void readFields(AdMatrixInfo.DownloadTexts downloadtexts, JSONObject jsonobject) {
        if(jsonobject == null) return;
        downloadtexts.adActionDescription = jsonobject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(downloadtexts.adActionDescription == JSONObject.NULL) downloadtexts.adActionDescription = "";
        downloadtexts.installAppLabel = jsonobject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(downloadtexts.installAppLabel == JSONObject.NULL) downloadtexts.installAppLabel = "";
        downloadtexts.openAppLabel = jsonobject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(downloadtexts.openAppLabel == JSONObject.NULL) downloadtexts.openAppLabel = "";
        return;
    }

    /**
     * The given object is filled in place and returned, and a null one is replaced by a new
     * JSONObject, so callers must use the return value.
     */
    public static JSONObject writeFields(AdMatrixInfo.DownloadTexts downloadtexts, JSONObject jsonobject) {
        if(jsonobject == null) jsonobject = new JSONObject();
        String value = downloadtexts.adActionDescription;
        if(value != null && !value.equals("")) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadtexts.adActionDescription);
        value = downloadtexts.installAppLabel;
        if(value != null && !value.equals("")) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadtexts.installAppLabel);
        value = downloadtexts.openAppLabel;
        if(value != null && !value.equals("")) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadtexts.openAppLabel);
        return jsonobject;
    }

    @Override
    public final void readFields(JsonModel obj, JSONObject jsonobject) {
        readFields((AdMatrixInfo.DownloadTexts)obj, jsonobject);
    }

    @Override
    public final JSONObject writeFields(JsonModel obj, JSONObject jsonobject) {
        return writeFields((AdMatrixInfo.DownloadTexts)obj, jsonobject);
    }
}
