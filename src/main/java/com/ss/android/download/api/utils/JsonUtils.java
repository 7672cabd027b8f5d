package com.ss.android.download.api.utils;

import org.json.JSONObject;

// JSON helpers for the stored ad records.
public class JsonUtils {

    // A long stored as a number or as a string; 0 when missing or not a number.
    public static long optLong(JSONObject json, String key) {
        if (json == null) {
            return 0;
        }
        Object v = json.opt(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof String) {
            try {
                return Long.parseLong((String) v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
