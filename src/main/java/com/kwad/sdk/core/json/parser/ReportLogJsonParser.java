/*
 * Maps a ReportLog's two long ids, two ints and one string to and from JSON. Both static methods
 * visit the fields in the same order, and the JsonParser overrides cast the generic model and
 * delegate to them. Default values (0, null or empty string) are left out on write and come back
 * as 0 or empty string on read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.report.ReportLog;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ReportLogJsonParser implements JsonParser {
    public static void fromJson(ReportLog reportLog, JSONObject json) {
        if (json == null) {
            return;
        }
        reportLog.llsid = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
        reportLog.creativeId = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
        reportLog.score = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        reportLog.arg = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        // optString gives an empty string for a missing entry; if the text equals "null", which
        // optString can return for a JSON null value, the next check clears it, and a real string
        // "null" is cleared the same way.
        reportLog.source = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (JSONObject.NULL.toString().equals(reportLog.source)) {
            reportLog.source = "";
        }
    }

    public static JSONObject toJson(ReportLog reportLog, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        long llsid = reportLog.llsid;
        if (llsid != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), llsid);
        }
        long creativeId = reportLog.creativeId;
        if (creativeId != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), creativeId);
        }
        int score = reportLog.score;
        if (score != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), score);
        }
        int arg = reportLog.arg;
        if (arg != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), arg);
        }
        String source = reportLog.source;
        // Both null and empty source are skipped, so on read either comes back as an empty string,
        // never null.
        if (source != null && !source.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), reportLog.source);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((ReportLog) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((ReportLog) model, json);
    }
}
