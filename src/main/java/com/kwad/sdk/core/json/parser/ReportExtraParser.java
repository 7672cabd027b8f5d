/*
 * Reads and writes the single value string of ReportExtra, with the JsonParser overrides casting
 * the generic model and delegating to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.report.ReportExtra;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ReportExtraParser implements JsonParser {
    public static void readFields(ReportExtra reportextra, JSONObject jsonobject) {
        if(jsonobject == null) return;
        // optString returns an empty string for a missing key, and a null object returns earlier
        // and keeps the old value.
        reportextra.value = jsonobject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(reportextra.value == JSONObject.NULL) reportextra.value = "";
        return;
    }

    public static JSONObject writeFields(ReportExtra reportextra, JSONObject jsonobject) {
        if(jsonobject == null) jsonobject = new JSONObject();
        // An empty or null value writes nothing, so both read back as an empty string.
        String value = reportextra.value;
        if(value != null && !value.equals("")) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), reportextra.value);
        return jsonobject;
    }

    @Override
    public final void readFields(JsonModel obj, JSONObject jsonobject) {
        readFields((ReportExtra)obj, jsonobject);
    }

    @Override
    public final JSONObject writeFields(JsonModel obj, JSONObject jsonobject) {
        return writeFields((ReportExtra)obj, jsonobject);
    }
}
