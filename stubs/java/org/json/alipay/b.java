// Stand-in for Alipay's bundled JSON object (org.json.alipay.b, a port of org.json.JSONObject), over
// android's org.json. Nested objects and arrays come back as b and a; JSON null comes back as null.
package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class b {
    final JSONObject object;

    b(JSONObject object) {
        this.object = object;
    }

    public b(String json) {
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public b(Map<?, ?> map) {
        object = new JSONObject(map);
    }

    // The keys.
    public Iterator<String> a() {
        return object.keys();
    }

    // The value of a key (null when missing).
    public Object a(String name) {
        return wrap(object.opt(name));
    }

    public boolean b(String name) {
        return object.has(name);
    }

    // The string as a JSON string literal.
    public static String c(String value) {
        return JSONObject.quote(value);
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new b((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new a((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
