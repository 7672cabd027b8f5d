/*
 * Holds one report entry and turns it into a JSONObject for upload. The entry has a kind, a key
 * and value, a timestamp, a tag, an optional location with accuracy, and retry and fail counters.
 * toJson writes the fixed fields every time and adds the others only when they are set. It also
 * adds an optional set of tags passed in by the caller.
 */
package cn.jiguang.probe;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ReportItem {
    public int kind;
    public String key;
    public String value;
    public long timeMs;
    public String tag;
    public double latitude;
    public double longitude;
    public long accuracy;
    /**
     * Retry and fail counters start at zero, and toJson writes them only once they are nonzero.
     */
    public int retryCount = 0;
    public int failCount = 0;

    public ReportItem(int kind, String key, String value, long timeMs, String tag, double lat, double lon, long acc) {
        this.kind = kind;
        this.key = key;
        this.value = value;
        this.timeMs = timeMs;
        this.tag = tag;
        this.latitude = lat;
        this.longitude = lon;
        this.accuracy = acc;
    }

    /**
     * Open bounds on both axes: a latitude of 90 or a longitude of -180 fails, 0 passes, and NaN
     * fails.
     */
    public static boolean isValidLocation(double lat, double lon) {
        if (lat > -90.0 && lat < 90.0) {
            return lon > -180.0 && lon < 180.0;
        }
        return false;
    }

    /**
     * A null key or value ends up absent, because JSONObject.put removes the mapping for a null
     * value. If a put fails, the object built so far is returned.
     */
    public JSONObject toJson(Set<String> tags) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.kind);
            obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.key);
            obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.value);
            // This entry is always written with a constant 0, whatever the item's fields hold.
            obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            if (this.timeMs != 0) {
                obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.timeMs);
            }
            if (this.tag != null) {
                obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.tag);
            }
            // Latitude, longitude and accuracy are written together, and only for a valid
            // position.
            if (isValidLocation(this.latitude, this.longitude)) {
                obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.latitude);
                obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.longitude);
                obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.accuracy);
            }
            // Null or empty tags add no array; otherwise the tags are copied in the set's
            // iteration order.
            if (tags != null && !tags.isEmpty()) {
                JSONArray arr = new JSONArray();
                for (String t : tags) {
                    arr.put(t);
                }
                obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), arr);
            }
            if (this.retryCount != 0) {
                obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.retryCount);
            }
            if (this.failCount != 0) {
                obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.failCount);
            }
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
            return obj;
        }
    }
}
