package cn.jiguang.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONObject;

import cn.jiguang.verifysdk.util.LogUtil;

/**
 * Entry of the core SDK for the SDKs built on it: app key and uid, debug mode, the actions the
 * SDKs register and the single-thread executors they post work to.
 */
public class JCoreInterface {
    /** Manifest meta-data that holds the app key. */
    public static final String APP_KEY_META = "JPUSH_APPKEY";
    private static final Pattern APP_KEY_PATTERN = Pattern.compile("[0-9a-f]{24}");

    private static volatile Context appContext;
    private static volatile String appKey;
    private static volatile long uid;
    private static volatile boolean debugMode;
    private static final Map<String, Class<?>> actions = new ConcurrentHashMap<>();
    private static final Map<String, ExecutorService> executors = new ConcurrentHashMap<>();

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The app key from the manifest (read each time), or null when it is missing or malformed. */
    public static String getAppKey() {
        if (appContext != null) {
            appKey = null;
            try {
                ApplicationInfo info = appContext.getPackageManager()
                        .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                String key = meta == null ? null : meta.getString(APP_KEY_META);
                if (key != null) {
                    key = key.trim().toLowerCase();
                }
                if (!TextUtils.isEmpty(key) && APP_KEY_PATTERN.matcher(key).matches()) {
                    appKey = key;
                }
            } catch (Throwable e) {
                LogUtil.w("JCoreInterface", "read app key failed: " + e);
            }
        }
        return appKey;
    }

    /** The uid the core connection registered with (0 until registered). */
    public static long getUid() {
        return uid;
    }

    public static void setUid(long value) {
        uid = value;
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
        LogUtil.setDebugMode(enabled);
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void initAction(String sdkName, Class<?> actionClass) {
        if (sdkName != null && actionClass != null) {
            actions.put(sdkName, actionClass);
        }
    }

    public static Class<?> getAction(String sdkName) {
        return sdkName == null ? null : actions.get(sdkName);
    }

    /** Makes a named single-thread executor that later work of that name runs on. */
    public static void putSingleExecutor(String name) {
        String key = name == null ? "" : name;
        if (!executors.containsKey(key)) {
            executors.put(key, Executors.newSingleThreadExecutor());
        }
    }

    public static void execute(String name, Runnable task) {
        putSingleExecutor(name);
        executors.get(name == null ? "" : name).execute(task);
    }

    /** Adds the common fields of a report: type, app key, uid and time. */
    public static JSONObject fillBaseReport(JSONObject report, String type) {
        if (report == null) {
            report = new JSONObject();
        }
        try {
            report.put("itime", System.currentTimeMillis() / 1000);
            report.put("type", type);
            report.put("appkey", getAppKey());
            report.put("uid", getUid());
        } catch (Throwable ignored) {
        }
        return report;
    }

    /** Reports go out through the core connection; without one they stay local. */
    public static void report(Context context, Object data, boolean immediately) {
        LogUtil.d("JCoreInterface", "report " + data);
    }
}
