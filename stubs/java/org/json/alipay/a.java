// Stand-in for Alipay's bundled JSON array (org.json.alipay.a, a port of org.json.JSONArray), over
// android's org.json.
package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collection;

public class a {
    final JSONArray array;

    a(JSONArray array) {
        this.array = array;
    }

    public a(String json) {
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public a(Collection<?> values) {
        array = new JSONArray(values);
    }

    // The length.
    public int a() {
        return array.length();
    }

    // The value at an index.
    public Object a(int index) {
        return b.wrap(array.opt(index));
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
