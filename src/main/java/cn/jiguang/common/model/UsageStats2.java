/*
 * Holds twenty-one public fields describing one usage entry and writes all of them into a single
 * JSON object, cutting only message to a caller-given length. It returns null when a put throws
 * JSONException.
 */
package cn.jiguang.common.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class UsageStats2 {

    /**
     * Each of the twenty-one fields here appears once in toJson, so a new field needs its own put
     * there to be serialized.
     */
    public int type;
    public long startTime;
    public long endTime;
    public long duration;
    public long bytesIn;
    public long packetsIn;
    public long bytesOut;
    public long packetsOut;
    public String appName;
    public String packageName;
    public String versionName;
    public String message;
    public String tag;
    public String channel;
    public long errors;
    public int state;
    public long lastTime;

    public int retries;
    public String source;
    public int maxSize;
    public int limit;

    /**
     * Returns text unchanged for a negative limit or one at or past its length; a null text throws
     * NullPointerException.
     */
    public static CharSequence truncate(CharSequence text, int limit) {
        if (limit >= 0 && limit < text.length()) {
            return text.subSequence(0, limit);
        } else {
            return text;
        }
    }

    /**
     * The length parameter, not the limit or maxSize fields, decides how much of message is kept;
     * those two fields are written as plain numbers. A null message makes truncate throw
     * NullPointerException, which the JSONException catch does not stop.
     */
    public JSONObject toJson(int length) {
        try {
            return new JSONObject()
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appName)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), packageName)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), versionName)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), truncate(message, length))
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), type)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), tag)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), startTime)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), endTime)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), lastTime)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), duration)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), retries)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), source)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), channel)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bytesIn)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bytesOut)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), packetsIn)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), packetsOut)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), errors)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), state)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), maxSize)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), limit);
        } catch (JSONException ignored) {
        }
        return null;
    }
}
