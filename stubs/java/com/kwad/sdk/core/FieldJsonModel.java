// Stand-in helper for the ad SDK's data models that have no parser in this tree (outside code):
// reads and writes the model's public fields under their own names.
package com.kwad.sdk.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FieldJsonModel implements JsonModel {
    @Override
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        for (Field f : getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !json.has(f.getName())) {
                continue;
            }
            try {
                Class<?> t = f.getType();
                String k = f.getName();
                if (t == int.class) {
                    f.setInt(this, json.optInt(k));
                } else if (t == long.class) {
                    f.setLong(this, json.optLong(k));
                } else if (t == boolean.class) {
                    f.setBoolean(this, json.optBoolean(k));
                } else if (t == double.class) {
                    f.setDouble(this, json.optDouble(k));
                } else if (t == float.class) {
                    f.setFloat(this, (float) json.optDouble(k));
                } else if (t == String.class) {
                    f.set(this, json.optString(k));
                } else if (JsonModel.class.isAssignableFrom(t)) {
                    JsonModel m = (JsonModel) t.getDeclaredConstructor().newInstance();
                    m.parseJson(json.optJSONObject(k));
                    f.set(this, m);
                } else if (List.class.isAssignableFrom(t)) {
                    JSONArray a = json.optJSONArray(k);
                    List<Object> list = new ArrayList<>();
                    Class<?> item = itemType(f);
                    for (int i = 0; a != null && i < a.length(); i++) {
                        if (item != null && JsonModel.class.isAssignableFrom(item)) {
                            JsonModel m = (JsonModel) item.getDeclaredConstructor().newInstance();
                            m.parseJson(a.optJSONObject(i));
                            list.add(m);
                        } else {
                            list.add(a.opt(i));
                        }
                    }
                    f.set(this, list);
                } else if (t == JSONObject.class || t == JSONArray.class || t == Object.class) {
                    f.set(this, json.opt(k));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Class<?> itemType(Field f) {
        java.lang.reflect.Type t = f.getGenericType();
        if (t instanceof java.lang.reflect.ParameterizedType) {
            java.lang.reflect.Type a = ((java.lang.reflect.ParameterizedType) t).getActualTypeArguments()[0];
            return a instanceof Class ? (Class<?>) a : null;
        }
        return null;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (Field f : getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                Object v = f.get(this);
                if (v instanceof JsonModel) {
                    v = ((JsonModel) v).toJson();
                } else if (v instanceof List) {
                    JSONArray a = new JSONArray();
                    for (Object o : (List<?>) v) {
                        a.put(o instanceof JsonModel ? ((JsonModel) o).toJson() : o);
                    }
                    v = a;
                }
                if (v != null) {
                    json.put(f.getName(), v);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }
}
