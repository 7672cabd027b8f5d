/*
 * Converts a ReportCount's two int counts to and from JSON. The static overloads do the work, and
 * the JsonParser overrides only cast the generic JsonModel and forward to them, so any other model
 * type fails with ClassCastException. Writing skips zero counts and reading turns a missing entry
 * back into 0, so a count of 0 survives a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.report.count.ReportCount;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ReportCountJsonParser implements JsonParser {
    public static void fromJson(ReportCount reportCount, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt yields 0 when the entry is absent or not numeric, so each line overwrites its
        // field even for an empty object; reading {} leaves both counts at 0.
        reportCount.firstCount = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        reportCount.secondCount = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    }

    /**
     * When the caller passes an object, entries are added to it and that same instance is
     * returned, so several models can be merged into one JSON object.
     */
    public static JSONObject toJson(ReportCount reportCount, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int firstCount = reportCount.firstCount;
        if (firstCount != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), firstCount);
        }
        int secondCount = reportCount.secondCount;
        if (secondCount != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), secondCount);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((ReportCount) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((ReportCount) model, json);
    }
}
