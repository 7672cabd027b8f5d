/*
 * Sends analytics events through the core SDK. reportThrottled drops a call that comes within 2
 * seconds of the last accepted one, puts the code into a JSON object and passes it to report,
 * which forwards to sendEvent. sendEvent needs a non-null context and picks either
 * JCoreManager.onEvent or a reflective invoke, depending on CoreHelper.isReportEnabled.
 */
package cn.jiguang.report2;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.cache3.ReflectInvoker;
import cn.jiguang.logger.Logger2;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

/**
 * 事件上报工具类
 */
public class EventReporter {

    /**
     * Holds the time of the last accepted throttled report; starting at 0 lets the first call
     * through.
     */
    public static long lastReportTime = 0;

    public static void reportThrottled(final Context context, int code) {
        Logger2.debug(StringDecoder.dePvthon(new byte[]{}, new byte[]{}), StringDecoder.dePvthon(new byte[]{}, new byte[]{}) + code);
        long now = System.currentTimeMillis();
        // 2 秒内的重复上报直接忽略
        if (now - lastReportTime < 2000) {
            Logger2.debug(StringDecoder.dePvthon(new byte[]{}, new byte[]{}), StringDecoder.dePvthon(new byte[]{}, new byte[]{}) + code);
            return;
        }
        // Only accepted calls update this time, so the window runs from the last accepted report:
        // with a report accepted at 1000 ms, a call at 2500 ms is dropped and one at 3000 ms is
        // sent.
        lastReportTime = now;
        JSONObject dataJson = new JSONObject();
        try {
            // If the put fails, the report goes out with an empty JSON object.
            dataJson.put(StringDecoder.dePvthon(new byte[]{}, new byte[]{}), code);
        } catch (Throwable t) {
        }
        report(context, 2021, StringDecoder.dePvthon(new byte[]{}, new byte[]{}), dataJson);
    }

    public static void report(Context context, int eventId, String extra, JSONObject jsonDetail) {
        sendEvent(context, eventId, extra, jsonDetail);
    }

    public static void sendEvent(final Context context, int eventId, String extra, JSONObject jsonDetail) {
        // A null context is logged, and the event is not sent.
        if (context == null) {
            Logger2.error(StringDecoder.dePvthon(new byte[]{}, new byte[]{}), StringDecoder.dePvthon(new byte[]{}, new byte[]{}));
            return;
        }
        // With reporting enabled the event goes through JCoreManager.onEvent with code 89;
        // otherwise it goes through ReflectInvoker.invokeSafely.
        if (CoreHelper.isReportEnabled()) {
            JCoreManager.onEvent(context, null, 89, StringDecoder.dePvthon(new byte[]{}, new byte[]{}), new Bundle());
        } else {
            ReflectInvoker.invokeSafely(context, StringDecoder.dePvthon(new byte[]{}, new byte[]{}), new Bundle());
        }
    }
}
