package com.ss.android.download.api.util;

import org.json.JSONObject;

import java.util.Iterator;

// JSON helpers of the download library.
public class JsonUtils {

    // One object with the keys of all given objects; later ones win.
    public static JSONObject mergeJson(JSONObject[] objects) {
        JSONObject out = new JSONObject();
        if (objects == null) {
            return out;
        }
        for (JSONObject o : objects) {
            if (o == null) {
                continue;
            }
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                try {
                    out.put(k, o.opt(k));
                } catch (Exception ignored) {
                }
            }
        }
        return out;
    }
}
