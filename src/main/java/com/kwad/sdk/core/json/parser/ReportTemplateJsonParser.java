/*
 * Moves a ReportExtra's two string fields and five int values between the model object and JSON.
 * Reading copies every field, using an empty string or 0 where an entry is absent, and rewrites
 * the text "null" as empty. Writing puts only fields that differ from those defaults, so reading
 * the output of toJson reproduces the model except that a null string becomes empty. The
 * JsonParser overrides cast the JsonModel and forward to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.report.extra.ReportExtra;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ReportTemplateJsonParser implements JsonParser {
    /**
     * Fields are assigned in place on the caller's object; a null json returns early and leaves
     * every field as it was.
     */
    public static void fromJson(ReportExtra reportExtra, JSONObject json) {
        if (json == null) {
            return;
        }
        reportExtra.templateId = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (JSONObject.NULL.toString().equals(reportExtra.templateId)) {
            reportExtra.templateId = "";
        }
        reportExtra.extraData = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (JSONObject.NULL.toString().equals(reportExtra.extraData)) {
            reportExtra.extraData = "";
        }
        // The five int values use optInt, which falls back to 0 for absent or non-numeric entries,
        // so a value written as 0 and one never written read back alike.
        reportExtra.firstValue = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        reportExtra.secondValue = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        reportExtra.thirdValue = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        reportExtra.fourthValue = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        reportExtra.fifthValue = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    }

    public static JSONObject toJson(ReportExtra reportExtra, JSONObject json) {
        // When the caller passes an object, entries are added to it and the same instance is
        // returned; entries it already holds that this method skips keep their old values.
        if (json == null) {
            json = new JSONObject();
        }
        String templateId = reportExtra.templateId;
        if (templateId != null && !templateId.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), reportExtra.templateId);
        }
        String extraData = reportExtra.extraData;
        if (extraData != null && !extraData.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), reportExtra.extraData);
        }
        int firstValue = reportExtra.firstValue;
        if (firstValue != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), firstValue);
        }
        int secondValue = reportExtra.secondValue;
        if (secondValue != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), secondValue);
        }
        int thirdValue = reportExtra.thirdValue;
        if (thirdValue != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), thirdValue);
        }
        int fourthValue = reportExtra.fourthValue;
        if (fourthValue != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), fourthValue);
        }
        int fifthValue = reportExtra.fifthValue;
        if (fifthValue != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), fifthValue);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((ReportExtra) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((ReportExtra) model, json);
    }
}
