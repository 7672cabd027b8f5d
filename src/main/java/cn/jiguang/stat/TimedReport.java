/*
 * Common base for the stat reports. It resolves a device id at construction, keeps start and end
 * marks plus response and status codes, and in buildExtra merges the subclass body from buildBody
 * with these shared fields. Record.toJson embeds the JSON returned here, and a null return makes
 * toJson return null.
 */
package cn.jiguang.stat;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.StringDecoder;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.report8.Record;
import cn.jiguang.util2.ConfigUtils;

public abstract class TimedReport extends Record {
    public String deviceId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public String extraId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public int count;
    public long startTime;
    public long endTime;
    public long duration;
    public int responseCode;
    public int statusCode;

    public TimedReport(Context context, String type) {
        super(type);
        // The secondary config value is taken first and is replaced by the primary value only when
        // that one is non-empty, so the primary wins whenever it is set.
        deviceId = ConfigUtils.getSecondaryStringValue(context);
        String stringValue = ConfigUtils.getStringValue(context);
        if (!TextUtils.isEmpty(stringValue)) {
            deviceId = stringValue;
        }
    }

    public abstract JSONObject buildBody() throws JSONException;

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public void markEnd() {
        endTime = System.currentTimeMillis();
    }

    @Override
    public JSONObject buildExtra() {
        JSONObject extraJson = null;
        try {
            // Recomputed on every build from the current marks. If neither mark was set, both are
            // 0 and so is the duration.
            duration = startTime - endTime;
            JSONObject bodyJson = buildBody();
            bodyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            bodyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extraId);
            bodyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), count);
            bodyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), duration);
            bodyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), responseCode);
            bodyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statusCode);
            bodyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statusCode);
            extraJson = bodyJson;
        } catch (JSONException e) {
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            extraJson = null;
        }
        return extraJson;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
