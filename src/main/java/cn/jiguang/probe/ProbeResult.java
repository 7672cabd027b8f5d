/*
 * Holds one probe outcome and converts it to and from JSON: host, port, endpoint, send and receive
 * times, error code, count, TTL, and an optional location with its update time. fromJson and
 * listFromJson build instances from stored JSON. toJson writes an instance back and leaves out
 * optional fields that are empty, zero or out of range. The JSON keys come from ByteStringDecoder.
 */
package cn.jiguang.probe;

import android.text.TextUtils;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ProbeResult {
    public String host;
    public int port;
    public HostPort endpoint;
    public long sendTime;
    public long recvTime;
    public int errorCode;
    public int count;
    public long ttl;
    public double latitude;
    public double longitude;
    public long updateTime;

    /**
     * Returns null for null or empty input, and also when any required field is missing or has the
     * wrong type.
     */
    public static ProbeResult fromJson(JSONObject json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            ProbeResult result = new ProbeResult();
            // Host, TTL, location and update time are optional. A missing host becomes an empty
            // string, a missing TTL or update time becomes 0, and a missing latitude or longitude
            // becomes NaN.
            result.host = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // Port, endpoint, send and receive times, error code and count use the throwing
            // getters, so if any of them is missing the whole record comes back null.
            result.port = json.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String endpointStr = json.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result.endpoint = HostPort.parse(endpointStr);
            result.sendTime = json.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result.recvTime = json.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result.errorCode = json.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result.count = json.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result.ttl = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result.latitude = json.optDouble(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result.longitude = json.optDouble(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result.updateTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null or empty text gives an empty list, never null. An element that fromJson rejects is
     * added as a null entry. A JSON error stops the loop and returns the entries read so far, or
     * an empty list if the text is not an array.
     */
    public static LinkedList<ProbeResult> listFromJson(String jsonData) {
        LinkedList<ProbeResult> results = new LinkedList<>();
        if (TextUtils.isEmpty(jsonData)) {
            return results;
        }
        try {
            JSONArray array = new JSONArray(jsonData);
            for (int i = 0; i < array.length(); i++) {
                results.add(fromJson(array.getJSONObject(i)));
            }
            return results;
        } catch (JSONException ignored) {
            return results;
        }
    }

    /**
     * Both bounds are open: (0, 0) passes, while a latitude of exactly 90 or a longitude of 180
     * fails. NaN fails every comparison, so a record read without a location is rejected.
     */
    public static boolean isValidLocation(double lat, double lon) {
        if (lat > -90.0 && lat < 90.0) {
            return lon > -180.0 && lon < 180.0;
        }
        return false;
    }

    /**
     * On a JSONException the partly filled object is returned rather than null.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.host)) {
                obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.host);
            }
            obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.port);
            obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.endpoint.toString());
            obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.sendTime);
            obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.recvTime);
            obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.errorCode);
            obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.count);
            // A TTL of 0 is left out, and that includes a TTL that was absent from the source
            // JSON.
            if (this.ttl != 0) {
                obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.ttl);
            }
            // Latitude, longitude and update time are written together or not at all. This check
            // also keeps NaN, which JSONObject refuses, away from put.
            if (isValidLocation(this.latitude, this.longitude)) {
                obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.latitude);
                obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.longitude);
                obj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), this.updateTime);
            }
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
            return obj;
        }
    }
}
