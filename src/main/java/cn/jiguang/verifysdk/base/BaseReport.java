/*
 * Turns a report into JSON and hands it to JCoreInterface, with subclasses supplying the key, the
 * gating rule and the payload. reportIfEnabled asks shouldReport and either calls send or logs a
 * warning that names the key. send builds the payload through buildJson, which is toJson plus the
 * timestamp, and lets fillBaseReport add base fields for the key. It then records the event and
 * reports it. Any Throwable along the way is logged and swallowed, so callers never see a failure.
 */
package cn.jiguang.verifysdk.base;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public abstract class BaseReport {
    /**
     * 发送json所属接口的标识
     */
    public abstract String getKey();
    /**
     * Decides whether reportIfEnabled sends; send itself does no gating.
     */
    public abstract boolean shouldReport(Context context);
    public abstract JSONObject toJson();

    public void reportIfEnabled(Context context) {
        if (shouldReport(context)) {
            send(context);
        } else {
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + getKey());
        }
    }

    public void send(Context context) {
        try {
            String key = getKey();

            JSONObject buildJson = buildJson();

            // The returned object replaces the built one, so the record, report and log below all
            // use the filled JSON.
            buildJson = JCoreInterface.fillBaseReport(buildJson, key);

            EventReporter.record(10001, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), key, buildJson);
            JCoreInterface.report(context, buildJson,true);
            LogUtil.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + buildJson.toString() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + hashCode());

        } catch (Throwable err) {
            LogUtil.wtf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + err);
        }
    }

    public BaseReport(long timestamp) {
        this.timestamp = timestamp;
    }
    public long getTimestamp() {
        return timestamp;
    }
    public long timestamp = 0;

    /**
     * Returns null unchanged when toJson gives null. If adding the timestamp throws JSONException,
     * the error is ignored and the payload is returned without it.
     */
    public JSONObject buildJson() {
        JSONObject json = toJson();
        if (json != null) {
            try {
                json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
            } catch (JSONException e) {
            }
        }
        return  json;
    }

}
