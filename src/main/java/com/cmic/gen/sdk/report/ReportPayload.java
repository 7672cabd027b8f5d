/*
 * Adds a nested JSONObject and a second log array to the report fields, and appends both to the
 * parent's JSON output.
 */
package com.cmic.gen.sdk.report;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ReportPayload extends ReportInfo {

    public JSONObject extraJson = null;
    public JSONArray logArrayExt;

    // Stored apart from the parent's log array; both are written by toJson
    @Override
    public void setLogArray(JSONArray logArray) {
        // Because the array is stored here, the parent's logArray stays null for payloads, and the
        // parent's toJson omits that key.
        this.logArrayExt = logArray;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    @Override
    public JSONObject toJson() {
        // The parent's object is built first, so these two puts come after it and would replace a
        // parent entry that used the same key.
        JSONObject json = super.toJson();
        try {
            json.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), extraJson);
            json.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), logArrayExt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static ArrayList<Throwable> payloads = new ArrayList<>();
}
