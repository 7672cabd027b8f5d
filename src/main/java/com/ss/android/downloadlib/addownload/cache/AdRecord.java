/*
 * Holds one ad download's ids, creation time, URL, log extra, package and app name, and an update
 * time, and converts them to and from JSON. fromJson reads the four long fields through
 * PackageUtils.getJsonLong and the four text fields through optString. toJson writes the same
 * eight fields, each under its own key.
 */
package com.ss.android.downloadlib.addownload.cache;

import com.ss.android.downloadlib.installhook.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.StringDecoder;

/**
 * 广告相关数据
 */
public class AdRecord {

    public long adId;
    public long modelId;
    public long createTime;
    public String url;
    public String logExtra;
    public String packageName;
    public String appName;
    /**
     * Volatile, unlike the other fields, so a write from one thread is seen by readers on other
     * threads without locking.
     */
    public volatile long updateTime;

    public AdRecord() {
    }

    public AdRecord(long adId, long modelId, long createTime, String url, String logExtra, String packageName, String appName) {
        this.adId = adId;
        this.modelId = modelId;
        this.createTime = createTime;
        this.url = url;
        this.logExtra = logExtra;
        this.packageName = packageName;
        this.appName = appName;
    }

    /**
     * Returns null for null input and for any exception while reading. A key missing from the JSON
     * gives an empty string for the text fields, as optString does.
     */
    public static AdRecord fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        AdRecord record = new AdRecord();
        try {
            record.adId = PackageUtils.getJsonLong(jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.modelId = PackageUtils.getJsonLong(jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.createTime = PackageUtils.getJsonLong(jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.url = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.logExtra = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.packageName = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.appName = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            record.updateTime = PackageUtils.getJsonLong(jsonObject, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return record;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Never returns null. If a put throws JSONException, the object is returned with only the
     * fields written before it.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), modelId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), createTime);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), logExtra);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appName);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), updateTime);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
