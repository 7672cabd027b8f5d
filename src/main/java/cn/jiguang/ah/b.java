package cn.jiguang.ah;

import android.content.Context;

import cn.jiguang.action3.PrefsStore;

import org.json.JSONObject;

/**
 * Wake config: the cached config of the wake job (which of its statistics are reported), and the
 * config address the core's debug bundle may set (a_4).
 */
public class b {
    static final String CONFIG_KEY = "wake_config";

    public static String a_4;

    /** The cached wake config; the defaults of {@link cn.jiguang.af.a} when none is cached. */
    public static cn.jiguang.af.a b(Context context) {
        cn.jiguang.af.a config = new cn.jiguang.af.a();
        JSONObject cached = PrefsStore.getJsonObject(context, CONFIG_KEY);
        if (cached != null) {
            config.t = cached.optBoolean("report_wake", config.t);
            config.u = cached.optBoolean("report_waked", config.u);
        }
        return config;
    }
}
