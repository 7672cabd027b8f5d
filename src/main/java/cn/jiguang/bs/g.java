package cn.jiguang.bs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 上报模块的设置
 */
public class g {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cn.jiguang.bs.settings", Context.MODE_PRIVATE);
    }

    // uid
    public static long a(Context context) {
        return cn.jiguang.d.DeviceInfo.getUid(context);
    }

    // 本地匿名 id
    public static long b(Context context) {
        return prefs(context).getLong("anonymous_id", 0L);
    }

    // 注册 id
    public static String c(Context context) {
        return cn.jiguang.d.DeviceInfo.getRegistrationId(context);
    }

    // 安装 id，首次读取时生成
    public static String d(Context context) {
        String id = prefs(context).getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString("install_id", id).apply();
        }
        return id;
    }

    public static String e(Context context) {
        return prefs(context).getString("channel", "");
    }

    public static boolean l(Context context) {
        return prefs(context).getBoolean("debug", false);
    }

    // 首次启动
    public static boolean k(Context context) {
        return prefs(context).getBoolean("first_start", true);
    }

    public static void a(Context context, boolean firstStart) {
        prefs(context).edit().putBoolean("first_start", firstStart).apply();
    }

    // 上次记录的通知权限状态
    public static int a(Context context, int defaultState) {
        return prefs(context).getInt("notification_state", defaultState);
    }

    public static void b(Context context, int state) {
        prefs(context).edit().putInt("notification_state", state).apply();
    }

    // 进入后台的时间
    public static long r(Context context) {
        return prefs(context).getLong("background_time", 0L);
    }

    public static void e(Context context, long time) {
        prefs(context).edit().putLong("background_time", time).apply();
    }

    // 待发的单条事件
    public static String n(Context context) {
        return prefs(context).getString("pending_event", null);
    }

    public static void h(Context context, String event) {
        prefs(context).edit().putString("pending_event", event).apply();
    }

    // 上次批量发送的时间
    public static long i(Context context) {
        return prefs(context).getLong("last_send", 0L);
    }

    public static void j(Context context) {
        prefs(context).edit().putLong("last_send", System.currentTimeMillis()).apply();
    }

    // 上报是否关闭
    public static boolean o(Context context) {
        return prefs(context).getBoolean("report_disabled", false);
    }
}
