/*
 * Copies a ReportInfo model's type code and five text fields between a JSONObject and the model,
 * in both directions. The static parseJson fills the model from JSON and toJson writes it back,
 * and the JsonParser overrides at the bottom let generic callers reach both through a JsonModel
 * reference. Default values are left out on write: zero for the int and null or empty for the
 * strings. They come back as the same defaults on read, so a default-valued model round-trips
 * unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.info.model.ReportInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class ReportInfoJsonParser2 implements JsonParser {
    
    /**
     * A null object returns at once and leaves every field of the model as it was; otherwise every
     * field is overwritten, even by keys the JSON lacks.
     */
    public static void parseJson(ReportInfo reportInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt yields 0 when the key is absent or its value can't be read as a number, matching
        // the 0 that toJson omits.
        reportInfo.reportType = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // optString yields the empty string for an absent key, so a string left out by toJson
        // reads back as "".
        reportInfo.reportUrl = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (reportInfo.reportUrl == JSONObject.NULL) {
            reportInfo.reportUrl = "";
        }
        reportInfo.reportParams = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (reportInfo.reportParams == JSONObject.NULL) {
            reportInfo.reportParams = "";
        }
        reportInfo.reportTag = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (reportInfo.reportTag == JSONObject.NULL) {
            reportInfo.reportTag = "";
        }
        reportInfo.reportExtra = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (reportInfo.reportExtra == JSONObject.NULL) {
            reportInfo.reportExtra = "";
        }
        reportInfo.reportData = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (reportInfo.reportData == JSONObject.NULL) {
            reportInfo.reportData = "";
        }
    }

    
    /**
     * Writes into the caller's object when one is given, keeping keys already in it, or into a
     * fresh object when the argument is null; the same object is returned.
     */
    public static JSONObject toJson(ReportInfo reportInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Skipping zero keeps the output minimal. A reportType of 0 writes no key, and parseJson
        // reads the missing key back as 0.
        if (reportInfo.reportType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.reportType);
        }
        // Null and "" are both treated as unset and omitted, so a null field comes back from
        // parseJson as "" rather than null.
        if (reportInfo.reportUrl != null && !reportInfo.reportUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.reportUrl);
        }
        if (reportInfo.reportParams != null && !reportInfo.reportParams.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.reportParams);
        }
        if (reportInfo.reportTag != null && !reportInfo.reportTag.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.reportTag);
        }
        if (reportInfo.reportExtra != null && !reportInfo.reportExtra.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.reportExtra);
        }
        if (reportInfo.reportData != null && !reportInfo.reportData.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo.reportData);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast makes the call resolve to the static ReportInfo overload instead of this
        // method; a JsonModel of another class throws ClassCastException here.
        parseJson((ReportInfo)jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Same cast-and-delegate pattern as parseJson above, reaching the static ReportInfo
        // toJson.
        return toJson((ReportInfo)jsonModel, jSONObject);
    }
}
