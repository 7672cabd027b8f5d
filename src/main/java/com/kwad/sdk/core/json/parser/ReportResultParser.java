/*
 * Maps the int code and string msg of ReportResult to and from a JSONObject, with the JsonParser
 * overrides casting the generic model and calling the static methods. Each field is written only
 * when it differs from the default that reading a missing key produces.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.report.response.ReportResult;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ReportResultParser implements JsonParser {
    public static void readFields(ReportResult reportresult, JSONObject jsonobject) {
        if(jsonobject == null) return;
        // Missing keys give code 0 and msg as an empty string.
        reportresult.code = jsonobject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        reportresult.msg = jsonobject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(reportresult.msg == JSONObject.NULL) reportresult.msg = "";
        return;
    }

    public static JSONObject writeFields(ReportResult reportresult, JSONObject jsonobject) {
        if(jsonobject == null) jsonobject = new JSONObject();
        int i;
        // For example, code 0 with an empty msg writes no keys at all and returns the object as it
        // came in, or an empty new one.
        if((i = reportresult.code) != 0) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), i);
        String msg = reportresult.msg;
        if(msg != null && !msg.equals("")) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), reportresult.msg);
        return jsonobject;
    }

    @Override
    public final void readFields(JsonModel obj, JSONObject jsonobject) {
        readFields((ReportResult)obj, jsonobject);
    }

    @Override
    public final JSONObject writeFields(JsonModel obj, JSONObject jsonobject) {
        return writeFields((ReportResult)obj, jsonobject);
    }
}
