package cn.jiguang.bp;

import android.content.Context;

import org.json.JSONObject;

/**
 * 设备信息缓存：保存最近一次采集的设备信息
 */
public class g {
    private static volatile g instance;
    private JSONObject cached;
    private long cachedAt;

    public static g a(Context context) {
        if (instance == null) {
            synchronized (g.class) {
                if (instance == null) {
                    instance = new g();
                }
            }
        }
        return instance;
    }

    public boolean a() {
        return cached != null;
    }

    public JSONObject c() {
        return cached;
    }

    public long b() {
        return cachedAt;
    }
}
