package cn.jiguang.action2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.internal.JConstants;
import cn.jiguang.verifysdk.util.LogUtil;

/**
 * The core's services as its reporting parts use them: its threads, its ids and times, the
 * encodings of the values it reports, permission and Android-version checks, and the report path
 * (reports go to the core as event 14 and are kept by it).
 */
public class CoreHelper {
    private static final String TAG = "CoreHelper";
    public static final int EVENT_REPORT = 14;

    private static final ExecutorService background = Executors.newCachedThreadPool();
    private static volatile Handler coreHandler;
    private static volatile boolean coreEnabled = true;
    private static volatile String reportUrl;

    private static Handler coreHandler() {
        if (coreHandler == null) {
            synchronized (CoreHelper.class) {
                if (coreHandler == null) {
                    HandlerThread thread = new HandlerThread("jcore");
                    thread.start();
                    coreHandler = new Handler(thread.getLooper());
                }
            }
        }
        return coreHandler;
    }

    // ---- threads

    public static void runOnBackground(Runnable task) {
        background.execute(task);
    }

    public static void submit(Runnable task) {
        background.execute(task);
    }

    public static void execute(Runnable task) {
        background.execute(task);
    }

    public static void runOnCoreThread(Runnable task) {
        coreHandler().post(task);
    }

    public static void runOnCoreThreadDelayed(Runnable task, long delayMs) {
        coreHandler().postDelayed(task, delayMs);
    }

    // ---- state of the core

    public static boolean isCoreReady() {
        return JConstants.mApplicationContext != null && !TextUtils.isEmpty(JCoreInterface.getAppKey());
    }

    public static boolean isCoreEnabled() {
        return coreEnabled;
    }

    public static void setCoreEnabled(boolean enabled) {
        coreEnabled = enabled;
    }

    public static boolean isReportEnabled() {
        return coreEnabled && isCoreReady();
    }

    public static boolean isEnabledByCore(Context context) {
        return coreEnabled && context != null;
    }

    /** The core may start work: it has a context and an app key. */
    public static boolean canStart(Context context) {
        JConstants.getAppContext(context);
        return context != null && !TextUtils.isEmpty(getAppKey(context));
    }

    // ---- ids, keys and times

    public static String getAppKey(Context context) {
        JCoreInterface.init(context);
        String key = JCoreInterface.getAppKey();
        return key != null ? key : JConstants.APP_KEY;
    }

    public static String getSdkAppKey(Context context) {
        return getAppKey(context);
    }

    public static long getUid(Context context) {
        return JCoreInterface.getUid();
    }

    public static long getLongInfo(Context context) {
        return JCoreInterface.getUid();
    }

    /** The id of this installation: the uid once registered, else empty. */
    public static String getInstallId(Context context) {
        long uid = JCoreInterface.getUid();
        return uid > 0 ? String.valueOf(uid) : "";
    }

    public static String getChannel(Context context) {
        return valueOfMeta(context, "JPUSH_CHANNEL");
    }

    public static String getCustomInfo(Context context) {
        return valueOfMeta(context, "JPUSH_CUSTOM");
    }

    public static String getCoreInfo() {
        return JConstants.SDK_NAME + "/" + JConstants.SDK_VERSION_INT;
    }

    public static String getPluginInfo(int index) {
        return index == 0 ? getCoreInfo() : "";
    }

    public static String getInfo(Context context) {
        return getCoreInfo();
    }

    public static String getReportInfo(Context context) {
        return getCoreInfo();
    }

    public static long getCoreTime(Context context) {
        return System.currentTimeMillis();
    }

    public static long getCoreTimeSeconds(Context context, long timeMs) {
        return timeMs / 1000;
    }

    public static long getLongTimestamp() {
        return System.currentTimeMillis();
    }

    public static long getReportTime(Context context) {
        return System.currentTimeMillis() / 1000;
    }

    public static long getLongFromAlarm(Context context) {
        return JConstants.DEFAULT_ALARM_DELAY * 1000L;
    }

    public static long getCoreSession(Context context) {
        return JConstants.tcpSessionId;
    }

    public static byte getCoreByte(Context context) {
        return JConstants.tcpAlgorithm;
    }

    /** Basic device strings: 0 manufacturer, 1 model, 2 Android release, 3 SDK level. */
    public static String getStringByIndex(int index) {
        switch (index) {
            case 0:
                return Build.MANUFACTURER;
            case 1:
                return Build.MODEL;
            case 2:
                return Build.VERSION.RELEASE;
            case 3:
                return String.valueOf(Build.VERSION.SDK_INT);
            default:
                return "";
        }
    }

    public static String getSerial(Context context) {
        return hasAndroidQFeature(context, false, "serial") ? "" : Build.SERIAL;
    }

    public static String getStringByTag(Context context, String def) {
        return getInstallId(context).isEmpty() ? def : getInstallId(context);
    }

    public static String getStringByName(Context context, String def) {
        return valueOfMeta(context, "JPUSH_CHANNEL").isEmpty() ? def : valueOfMeta(context, "JPUSH_CHANNEL");
    }

    public static String getStringByKeyName(Context context, String def) {
        String key = getAppKey(context);
        return TextUtils.isEmpty(key) ? def : key;
    }

    public static String getStringByKey(Context context, String def) {
        return getStringByKeyName(context, def);
    }

    public static String getValue(Context context, String def) {
        return getStringByKeyName(context, def);
    }

    private static String valueOfMeta(Context context, String name) {
        try {
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (Throwable e) {
            return "";
        }
    }

    /** Name of the mobile network type (2G, 3G, 4G, 5G, or unknown). */
    public static String getStringForCode(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "unknown";
        }
    }

    public static String getStringForCodeWithContext(Context context, int networkType) {
        return getStringForCode(networkType);
    }

    /** "wifi", the mobile type name, or "none". */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            return getStringForCode(info.getSubtype());
        } catch (Throwable e) {
            return "none";
        }
    }

    // ---- checks

    public static boolean checkPermission(Context context, String permission) {
        try {
            return context != null && permission != null
                    && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return checkPermission(context, permission);
    }

    /** From Android Q on device ids ({@code what}) are not readable. */
    public static boolean hasAndroidQFeature(Context context, boolean strict, String what) {
        return JConstants.isAndroidQ(context, strict, what);
    }

    public static boolean isRestricted(Context context, boolean strict, String what) {
        return JConstants.isAndroidQ(context, strict, what);
    }

    // ---- encodings

    public static String encodeBase64(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeBase64(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    public static String encodeString(String text) {
        return encodeBase64(text);
    }

    /** MD5 of the text, as lower-case hex. */
    public static String hashString(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ---- reports

    /** Adds the common fields (type, app key, uid, time) to a report. */
    public static void fillReport(Context context, JSONObject report, String type) {
        JCoreInterface.init(context);
        JCoreInterface.fillBaseReport(report, type);
    }

    public static void mergeJsonField(Context context, JSONObject report, String type) {
        fillReport(context, report, type);
    }

    public static void sendReport(Context context, Object report) {
        reportObjectEvent(context, report);
    }

    /** Hands a report to the core, which sends it over its connection or keeps it. */
    public static void reportObjectEvent(Context context, Object report) {
        if (report == null) {
            return;
        }
        LogUtil.d(TAG, "report " + report);
        JCoreManager.onEvent(context, null, EVENT_REPORT, null, null, report);
    }

    public static void saveReportUrl(Context context, String url) {
        reportUrl = url;
    }

    public static String getReportUrl() {
        return reportUrl;
    }
}
