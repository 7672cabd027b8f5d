/*
 * Holds one download's URL, save path, file name, task id and integer status, and converts it to
 * and from a JSONObject whose keys are strings produced by StringDecoder. fromJson reads the
 * fields from JSON text, while toJsonString and toJsonObject build a fresh object through
 * writeToJson.
 */
package com.ss.android.socialbase.appdownloader;

import android.text.TextUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public class DownloadRecord {

    public String url;
    public String savePath;
    public String fileName;
    public String taskId;
    /**
     * -1 is the status used when none was parsed, both as the field default and when the JSON
     * status text is empty.
     */
    public int status = -1;

    public static DownloadRecord fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        DownloadRecord record = new DownloadRecord();
        try {
            JSONObject jsonObject = new JSONObject(json);
            record.url = jsonObject.optString(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), null);
            record.fileName = jsonObject.optString(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), null);
            record.savePath = jsonObject.optString(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), null);
            record.taskId = jsonObject.optString(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), null);
            // Status is read last as text, so if Integer.parseInt throws, e.g. on "abc", the catch
            // below leaves status at -1 with url, fileName, savePath and taskId already set, and
            // the record is still returned rather than null.
            final String status = jsonObject.optString(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(status)) {
                record.status = -1;
            } else {
                record.status = Integer.parseInt(status);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return record;
    }

    public String toJsonString() {
        return toJsonObject().toString();
    }

    /**
     * Does nothing for a null target; an exception from put is swallowed, so fields written before
     * it stay in the object.
     */
    public void writeToJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), taskId);
            // Status is stored as decimal text, e.g. 3 becomes "3", the same text form fromJson
            // parses.
            jsonObject.put(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), String.valueOf(status));
            jsonObject.put(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), savePath);
            jsonObject.put(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), fileName);
            jsonObject.put(StringDecoder.objectFromJsonObject(new byte[]{}, new byte[]{}), url);
        } catch (Throwable ignored) {
        }
    }

    public JSONObject toJsonObject() {
        final JSONObject jsonObject = new JSONObject();
        writeToJson(jsonObject);
        return jsonObject;
    }
}
