/*
 * Base for report records. Each instance gets its own random id and creation time, and all
 * instances share one random process id. toJson wraps the subclass payload from buildExtra
 * together with these values into one JSON object, so subclasses only have to supply buildExtra.
 */
package cn.jiguang.report8;

import cn.jiguang.filelog.Logger2;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.StringDecoder;

public abstract class Record {
    /**
     * Set once when the class is initialised, so every record in the process reports the same
     * value unless this public field is reassigned.
     */
    public static String processId = UUID.randomUUID().toString();
    public String type;
    public String uuid;
    public long timestamp;

    public Record(String type) {
        this.type = type;
        this.uuid = UUID.randomUUID().toString();
        this.timestamp = System.currentTimeMillis();
    }

    public abstract JSONObject buildExtra();

    /**
     * 转换成报文结构
     */
    public JSONObject toJson() {
        // Stays null when buildExtra returns null or any put fails, so callers must check the
        // result for null.
        JSONObject recordJson = null;
        if (buildExtra() != null) {
            recordJson = new JSONObject();
            try {
                recordJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
                recordJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), processId);
                recordJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uuid);
                recordJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
                recordJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildExtra());
            } catch (JSONException e) {
                Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                recordJson = null;
            }
        }
        return recordJson;
    }

    public String getUuid() {
        return uuid;
    }
}
