package cn.jiguang.br;

import android.content.Context;
import android.os.Bundle;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 事件公共属性：用户属性与全局属性，合并进每个事件的参数
 */
public class a {
    private static final a instance = new a();
    private JSONObject user;
    private JSONObject common;

    public static a a() {
        return instance;
    }

    private static Context app(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static JSONObject load(Context context, String key) {
        try {
            String saved = app(context).getSharedPreferences("cn.jiguang.br.props", Context.MODE_PRIVATE)
                    .getString(key, null);
            return saved == null ? new JSONObject() : new JSONObject(saved);
        } catch (Throwable e) {
            return new JSONObject();
        }
    }

    private static void save(Context context, String key, JSONObject value) {
        app(context).getSharedPreferences("cn.jiguang.br.props", Context.MODE_PRIVATE).edit()
                .putString(key, value.toString()).apply();
    }

    private static void putAll(JSONObject target, Bundle bundle) {
        for (String key : bundle.keySet()) {
            try {
                target.put(key, bundle.get(key));
            } catch (Throwable ignored) {
            }
        }
    }

    // 设置用户属性
    public synchronized void a(Context context, Bundle bundle) {
        JSONObject props = b(context);
        putAll(props, bundle);
        user = props;
        save(context, "user", props);
    }

    // 设置全局属性
    public synchronized void b(Context context, Bundle bundle) {
        JSONObject props = c(context);
        putAll(props, bundle);
        common = props;
        save(context, "common", props);
    }

    // 移除全局属性
    public synchronized void c(Context context, Bundle bundle) {
        JSONObject props = c(context);
        for (String key : bundle.keySet()) {
            props.remove(key);
        }
        common = props;
        save(context, "common", props);
    }

    public synchronized JSONObject b(Context context) {
        if (user == null) {
            user = load(context, "user");
        }
        return copy(user);
    }

    public synchronized JSONObject c(Context context) {
        if (common == null) {
            common = load(context, "common");
        }
        return copy(common);
    }

    private static JSONObject copy(JSONObject source) {
        JSONObject result = new JSONObject();
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                result.put(key, source.get(key));
            } catch (Throwable ignored) {
            }
        }
        return result;
    }
}
