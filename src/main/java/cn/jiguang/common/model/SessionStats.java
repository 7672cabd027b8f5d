/*
 * Carries a label, a count, a timestamp and four lists, and converts them between JSON and list
 * form. fromJson reads each list from a separator-joined string through the split helpers,
 * toJsonFull writes the lists back as joined strings, and toJsonBrief writes them as JSON arrays
 * with non-positive numbers and empty tags removed. Each conversion catches Throwable, so bad
 * input yields defaults or null instead of an exception.
 */
package cn.jiguang.common.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class SessionStats {

    public String label;
    public int count;
    public long timestamp;
    public List<Long> longIds = new ArrayList<>();
    public List<Integer> intCodes = new ArrayList<>();
    public List<String> tags = new ArrayList<>();
    public List<Long> otherIds = new ArrayList<>();

    /**
     * Fills fields in the order label, count, timestamp, longIds, intCodes, otherIds, tags. If a
     * step throws, for example on a non-numeric id, the later fields keep their defaults and the
     * partly filled object is still returned. Missing keys give empty strings and zeros from the
     * opt getters, which the split helpers turn into empty lists.
     */
    public static SessionStats fromJson(String json) {
        SessionStats result = new SessionStats();
        try {
            JSONObject x = new JSONObject(json);
            result.label = x.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result.count = x.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result.timestamp = x.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result.longIds = splitLongs(x.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            result.intCodes = splitInts(x.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            result.otherIds = splitLongs(x.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            result.tags = splitStrings(x.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * No cut for a negative limit or one at or past the length. A null text throws, which
     * toJsonFull and toJsonBrief turn into a null result.
     */
    public static CharSequence truncate(CharSequence text, int limit) {
        if (limit >= 0 && limit < text.length()) {
            return text.subSequence(0, limit);
        } else {
            return text;
        }
    }

    // Joins the items, each followed by the separator, then drops the last character.
    public static String join(Collection<?> objects, String separator) {
        StringBuilder result = new StringBuilder();
        for (Object object : objects) {
            result.append(object).append(separator);
        }
        // deleteCharAt removes a single character, so the trailing separator is fully removed only
        // when it is one character long: [1, 2, 3] with "," gives "1,2,3," and then "1,2,3". An
        // empty collection gives an empty string.
        if (result.length() > 0) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    public static List<String> splitStrings(String t) {
        List<String> result = new ArrayList<>();
        // The emptiness check matters, because splitting "" gives one empty token, which would
        // land in this list and would make parseLong or parseInt throw in the numeric helpers.
        if (!TextUtils.isEmpty(t)) {
            Collections.addAll(result, t.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return result;
    }

    public static List<Long> splitLongs(String t) {
        List<Long> result = new ArrayList<>();
        if (!TextUtils.isEmpty(t)) {
            String[] split = t.split(ByteStringDecoder.decode(new byte[]{115}, new byte[]{}));
            for (String value : split) {
                // A token that is not a long throws NumberFormatException out of this helper;
                // fromJson catches it.
                result.add(Long.parseLong(value));
            }
        }
        return result;
    }

    public static List<Integer> splitInts(String t) {
        List<Integer> result = new ArrayList<>();
        if (!TextUtils.isEmpty(t)) {
            String[] split = t.split(ByteStringDecoder.decode(new byte[]{68}, new byte[]{}));
            for (String value : split) {
                result.add(Integer.parseInt(value));
            }
        }
        return result;
    }

    public JSONObject toJsonFull(int length) {
        try {
            return new JSONObject()
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), truncate(label, length))
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), join(longIds, ByteStringDecoder.decode(new byte[]{}, new byte[]{})))
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), join(intCodes, ByteStringDecoder.decode(new byte[]{}, new byte[]{})))
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), timestamp)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), count)
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), join(tags, ByteStringDecoder.decode(new byte[]{}, new byte[]{})))
                    .put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), join(otherIds, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Throwable ignored) {
        }
        return null;
    }

    public JSONObject toJsonBrief(int length) {
        try {
            // Produces an object only when timestamp is non-zero or longIds or tags are non-empty;
            // intCodes alone do not qualify, and otherIds are never written.
            if (timestamp != 0 || !longIds.isEmpty() || !tags.isEmpty()) {
                JSONObject result = new JSONObject().put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), truncate(label, length));
                // A negative timestamp passes the check above but is not written.
                if (timestamp > 0) {
                    result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
                }
                if (longIds.size() > 0) {
                    JSONArray idArray = new JSONArray();
                    for (long id : longIds) {
                        // Non-positive ids are dropped but the array is still written, so [0, -2]
                        // gives an empty array and [5, 0] gives [5].
                        if (id > 0) {
                            idArray.put(id);
                        }
                    }
                    result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), idArray);
                }
                if (intCodes.size() > 0) {
                    JSONArray codeArray = new JSONArray();
                    for (int id : intCodes) {
                        if (id > 0) {
                            codeArray.put(id);
                        }
                    }
                    result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), codeArray);
                }
                if (tags.size() > 0) {
                    JSONArray tagArray = new JSONArray();
                    for (String id : tags) {
                        if (!TextUtils.isEmpty(id)) {
                            tagArray.put(id);
                        }
                    }
                    result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), tagArray);
                }
                // count is written in every returned object, even when it is zero.
                result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), count);
                return result;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
