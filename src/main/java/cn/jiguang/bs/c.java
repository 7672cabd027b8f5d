package cn.jiguang.bs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 计时事件：开始、结束、取消，结束时带上时长上报
 */
public class c {
    private static final c instance = new c();
    private final Map<String, Long> starts = new HashMap<String, Long>();
    private final Map<String, String> values = new HashMap<String, String>();

    public static c a() {
        return instance;
    }

    public synchronized void a(String value, String name) {
        values.put(name, value);
    }

    public synchronized void a(String name) {
        starts.put(name, System.currentTimeMillis());
    }

    public synchronized void b(String name) {
        Long start = starts.get(name);
        if (start != null) {
            starts.put(name, -(System.currentTimeMillis() - start));
        }
    }

    public synchronized void c(String name) {
        starts.remove(name);
        values.remove(name);
    }

    public synchronized void b() {
        starts.clear();
        values.clear();
    }

    public void a(Context context, boolean simple, String name, JSONObject params) {
        Long start;
        String value;
        synchronized (this) {
            start = starts.remove(name);
            value = values.remove(name);
        }
        if (start == null) {
            return;
        }
        long duration = start < 0 ? -start : System.currentTimeMillis() - start;
        try {
            params.put("duration", duration);
            if (value != null) {
                params.put("value", value);
            }
        } catch (Throwable ignored) {
        }
        cn.jiguang.bp.i.a(context, name, params, simple);
    }
}
