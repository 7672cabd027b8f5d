// Stand-in for org.json.alipay.b, the JSON object of the Alipay SDKs' bundled JSON library (no
// registry serves it): an org.json object under the SDK's short method names. Parsed text gives
// nested objects and arrays as b and a; a parse error is unchecked, as in the SDK.
package org.json.alipay;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class b extends JSONObject {
    public b(String json) {
        super(a.map(parse(json)));
    }

    public b(Map<?, ?> values) {
        super(values);
    }

    /** The names of the values. */
    public Iterator<String> a() {
        return keys();
    }

    /** The value of the name, or null. */
    public Object a(String name) {
        return opt(name);
    }

    /** Whether the object has the name. */
    public boolean b(String name) {
        return has(name);
    }

    /** The text as a quoted JSON string. */
    public static String c(String text) {
        return quote(text);
    }

    static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
