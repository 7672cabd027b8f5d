/*
 * Holds one record's values in public fields and offers three JSON views of different width, each
 * built by one chained put sequence that cuts content to a caller-given length. toJson writes
 * eight fields, toJsonBrief the first five of those, and toJsonShort only content, source and
 * flags, so flags appears in no other view. Every view returns null when a put throws
 * JSONException.
 */
package cn.jiguang.common.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ConnectionInfo {

    public String key;
    public int code;
    public String content;
    public String source;
    public String address;
    public int level;
    public String model;
    public String version;
    public int flags;

    /**
     * Same rule as a plain prefix cut: no cut for a negative limit or one at or past the length. A
     * null content reaching here from the toJson methods throws NullPointerException, which their
     * JSONException catch lets through.
     */
    public static CharSequence truncate(CharSequence text, int limit) {
        if (limit >= 0 && limit < text.length()) {
            return text.subSequence(0, limit);
        } else {
            return text;
        }
    }

    public JSONObject toJson(int length) {
        try {
            return new JSONObject()
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), key)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), truncate(content, length))
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), source)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), level)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), code)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), address)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), model)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), version);
        } catch (JSONException ignored) {
        }
        return null;
    }

    /**
     * Leaves out address, model and version, so callers that need them must use toJson.
     */
    public JSONObject toJsonBrief(int limit) {
        try {
            return new JSONObject()
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), key)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), truncate(content, limit))
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), source)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), level)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), code);
        } catch (JSONException ignored) {
        }
        return null;
    }

    /**
     * The only view that includes flags; key, level and code are left out.
     */
    public JSONObject toJsonShort(int length) {
        try {
            return new JSONObject()
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), truncate(content, length))
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), source)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), flags);
        } catch (JSONException ignored) {
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ConnectionInfo.class != o.getClass()) return false;
        ConnectionInfo that = (ConnectionInfo) o;
        // Equality needs the same level and the same content, with two null contents counted as
        // equal; key, code and the other fields are ignored.
        return level == that.level && (content != null ? content.equals(that.content) : that.content == null);
    }
}
