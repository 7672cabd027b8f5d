package com.cmic.gen.sdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer handed to the caller when a request failed before the carrier answered. */
public class AuthResponseParser {
    public static JSONObject parse(String resultCode, String desc) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            json.put("desc", desc);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
