package cn.jiguang.bp;

import android.content.Context;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 上报事件配置：被关闭的事件名与公共计数项
 */
public class a {
    private static volatile a instance;
    private final Set<String> disabled = new HashSet<String>();
    private final Map<String, cn.jiguang.bq.a> items = new LinkedHashMap<String, cn.jiguang.bq.a>();

    public static a a(Context context) {
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null) {
                    instance = new a();
                }
            }
        }
        return instance;
    }

    // 事件是否允许上报
    public boolean a(String eventName) {
        synchronized (disabled) {
            return !disabled.contains(eventName);
        }
    }

    public Set<Map.Entry<String, cn.jiguang.bq.a>> b() {
        synchronized (items) {
            return new LinkedHashMap<String, cn.jiguang.bq.a>(items).entrySet();
        }
    }

    public JSONObject c() {
        JSONObject state = new JSONObject();
        synchronized (items) {
            for (Map.Entry<String, cn.jiguang.bq.a> entry : items.entrySet()) {
                try {
                    state.put(entry.getKey(), entry.getValue().b());
                } catch (Throwable ignored) {
                }
            }
        }
        return state;
    }
}
