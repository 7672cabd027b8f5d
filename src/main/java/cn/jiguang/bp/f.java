package cn.jiguang.bp;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * 上报模块的工具方法：uid、后台执行、进程名、应用与设备信息、发送
 */
public class f {

    public static long f(Context context) {
        return cn.jiguang.d.DeviceInfo.getUid(context);
    }

    public static void a(Runnable task) {
        cn.jiguang.executor.ExecutorManager.executeTask("report", task);
    }

    public static String l(Context context) {
        return cn.jiguang.d.DeviceInfo.getAppKeyValue(context);
    }

    public static String g(Context context) {
        return cn.jiguang.util2.PackageUtils.getProcessName(context);
    }

    public static void a(Context context, JSONObject packet) {
        cn.jiguang.bs.e.a(context, packet);
    }

    public static String h(Context context) {
        return cn.jiguang.report6.AppInfo.getVersionName(context);
    }

    public static String i(Context context) {
        return cn.jiguang.report6.AppInfo.getAppLabel(context);
    }

    public static boolean j(Context context) {
        return cn.jiguang.report6.NotificationStatus.getNotificationStatus(context) == 1;
    }

    public static String b(Context context) {
        return Build.MODEL;
    }

    public static String k(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static JSONObject a(Context context) {
        Object info = cn.jiguang.d.DeviceInfo.getInfo(context);
        if (info instanceof JSONObject) {
            return (JSONObject) info;
        }
        try {
            return info == null ? null : new JSONObject(info.toString());
        } catch (Throwable e) {
            return null;
        }
    }

    // 最近一次的位置：经纬度
    public static Bundle d(Context context) {
        Bundle bundle = new Bundle();
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager == null ? null
                    : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                bundle.putDouble("lat", location.getLatitude());
                bundle.putDouble("lng", location.getLongitude());
                bundle.putString("provider", location.getProvider());
            }
        } catch (Throwable ignored) {
        }
        return bundle;
    }
}
