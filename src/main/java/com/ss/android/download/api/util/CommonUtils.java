package com.ss.android.download.api.util;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Iterator;

// String and JSON helpers of the download library.
public class CommonUtils {

    public static long getJsonLong(JSONObject json, String key) {
        return com.ss.android.download.api.utils.JsonUtils.optLong(json, key);
    }

    // The first non-empty string.
    public static String joinStrings(String... strings) {
        if (strings == null) {
            return null;
        }
        for (String s : strings) {
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        }
        return "";
    }

    public static JSONObject ensureJsonObject(JSONObject json) {
        return json == null ? new JSONObject() : json;
    }

    // Copies the keys of extra into target; returns target.
    public static JSONObject mergeJson(JSONObject target, JSONObject extra) {
        if (target == null || extra == null) {
            return target;
        }
        Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            try {
                target.put(k, extra.opt(k));
            } catch (Exception ignored) {
            }
        }
        return target;
    }

    public static JSONObject mergeJsons(JSONObject... jsons) {
        return JsonUtils.mergeJson(jsons);
    }
}
