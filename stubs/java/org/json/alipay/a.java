// Stand-in for org.json.alipay.a, the JSON array of the Alipay SDKs' bundled JSON library (no
// registry serves it): an org.json array under the SDK's short method names. Parsed text gives
// nested objects and arrays as b and a; a parse error is unchecked, as in the SDK.
package org.json.alipay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a extends JSONArray {
    public a(String json) {
        super(list(parse(json)));
    }

    public a(Collection<?> values) {
        super(values);
    }

    /** The number of values. */
    public int a() {
        return length();
    }

    /** The value at the index, or null. */
    public Object a(int index) {
        return opt(index);
    }

    static JSONArray parse(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static List<Object> list(JSONArray array) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(own(array.opt(i)));
        }
        return out;
    }

    static Map<String, Object> map(JSONObject object) {
        Map<String, Object> out = new HashMap<>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String k = it.next();
            out.put(k, own(object.opt(k)));
        }
        return out;
    }

    static Object own(Object v) {
        if (v instanceof JSONArray && !(v instanceof a)) {
            return new a(list((JSONArray) v));
        }
        if (v instanceof JSONObject && !(v instanceof b)) {
            return new b(map((JSONObject) v));
        }
        return v;
    }
}
