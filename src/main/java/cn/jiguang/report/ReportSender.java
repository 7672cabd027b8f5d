package cn.jiguang.report;

import android.content.Context;

import org.json.JSONObject;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.api.ReportCallBack;

/** Hands a report to the core with a callback that is told how sending ended (core event 15). */
public class ReportSender {
    public static final int EVENT_REPORT_WITH_CALLBACK = 15;

    public static void send(Context context, JSONObject report, ReportCallBack callback) {
        JCoreManager.onEvent(context, null, EVENT_REPORT_WITH_CALLBACK, null, null, report, callback);
    }
}
