package com.kwad.sdk.utils;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Puts values, models and lists of them into a JSONObject. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static void putValue(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            com.kwad.sdk.core.log.KsLogger.printStackTraceOnly(e);
        }
    }

    public static void putValue(JSONObject json, String key, int value) {
        putValue(json, key, Integer.valueOf(value));
    }

    public static void putValue(JSONObject json, String key, long value) {
        putValue(json, key, Long.valueOf(value));
    }

    public static void putValue(JSONObject json, String key, double value) {
        putValue(json, key, Double.valueOf(value));
    }

    public static void putValue(JSONObject json, String key, float value) {
        putValue(json, key, Double.valueOf(value));
    }

    public static void putValue(JSONObject json, String key, boolean value) {
        putValue(json, key, Boolean.valueOf(value));
    }

    /** A list becomes an array: models as their JSON, other items as they are. */
    public static void putValue(JSONObject json, String key, List<?> list) {
        if (list == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (Object item : list) {
            array.put(item instanceof JsonModel ? ((JsonModel) item).toJson() : item);
        }
        putValue(json, key, (Object) array);
    }

    public static void putModel(JSONObject json, String key, JsonModel model) {
        if (model != null) {
            putValue(json, key, (Object) model.toJson());
        }
    }

    public static void putJsonModel(JSONObject json, String key, JsonModel model) {
        putModel(json, key, model);
    }

    public static void putObject(JSONObject json, String key, JsonModel model) {
        putModel(json, key, model);
    }
}
