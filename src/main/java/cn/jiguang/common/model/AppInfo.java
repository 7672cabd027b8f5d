/*
 * Holds four public text fields and writes them into a JSON object with the title cut to a
 * caller-given length; equality looks at the title only.
 */
package cn.jiguang.common.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class AppInfo {

    public String title;
    public String body;
    public String url;
    public String action;

    /**
     * Gives the first limit characters, or the text unchanged when limit is negative or not below
     * its length: "abcdef" with 3 gives "abc", and with -1 or 10 gives "abcdef".
     */
    public static CharSequence truncate(CharSequence text, int limit) {
        if (limit >= 0 && limit < text.length()) {
            return text.subSequence(0, limit);
        } else {
            return text;
        }
    }

    /**
     * A null title makes truncate throw NullPointerException, which this JSONException catch does
     * not stop.
     */
    public JSONObject toJson(int length) {
        try {
            return new JSONObject()
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), truncate(title, length))
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), body)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), url)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), action);
        } catch (JSONException ignored) {
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AppInfo.class != o.getClass()) return false;
        AppInfo appInfo = (AppInfo) o;
        // body, url and action do not affect equality, so two objects with the same title are
        // equal even if those differ.
        return title != null ? title.equals(appInfo.title) : appInfo.title == null;
    }
}
