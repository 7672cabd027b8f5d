// Stand-in for org.json.alipay.a, the JSON array of the Alipay SDKs' bundled JSON library (no
// registry serves it): an org.json array under the SDK's short method names.
package org.json.alipay;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

public class a extends JSONArray {
    public a(String json) throws JSONException {
        super(json);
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
}
