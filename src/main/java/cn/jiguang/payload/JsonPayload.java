/*
 * Holds three values read from a JSON object under decoded keys and writes them back out either as
 * a new JSON object or as a quoted text form. The constructor and toJson use the same three key
 * lookups, so a round trip keeps each field in its own slot.
 */
package cn.jiguang.payload;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class JsonPayload {

    public String name;
    public Object value;
    public String extra;

    public JsonPayload(JSONObject json) {
        // A missing key gives an empty string for name and extra, but null for value, since opt
        // has no default.
        this.name = json.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        this.value = json.opt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        this.extra = json.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    public String getName() {
        return this.name;
    }

    public Object getValue() {
        return this.value;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A JSONException stops the remaining puts and is swallowed, so the object is returned
        // with only the fields put before the failure.
        try {
            json.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), this.name);
            json.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), this.value);
            json.put(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), this.extra);
        } catch (JSONException error) {
        }
        return json;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each field is followed by a closing single quote, and the closing brace is appended once
        // at the end.
        sb.append(ByteStringDecoder.decode(new byte[] {}, new byte[] {})).append(this.name).append('\'');
        sb.append(ByteStringDecoder.decode(new byte[] {}, new byte[] {})).append(this.value).append('\'');
        sb.append(ByteStringDecoder.decode(new byte[] {}, new byte[] {})).append(this.extra).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
