package cn.jiguang.bs;

import android.content.Context;

import org.json.JSONObject;

/**
 * 上报请求：把数据包发到上报地址，返回应答
 */
public class e {
    public static String a(Context context, JSONObject packet) {
        return cn.jiguang.report6.ReportBuilder.collect(context, packet);
    }
}
