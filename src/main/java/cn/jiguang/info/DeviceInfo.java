package cn.jiguang.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The device facts the device report sends, read once from the system services: app and OS
 * version, model and device name, the phone and Wi-Fi ids where permissions allow them, SIM
 * operator and network type.
 */
public class DeviceInfo {
    private static volatile DeviceInfo instance;

    public String appVersion = "";
    public String osVersion = "";
    public String model = "";
    public String device = "";
    public String imei = "";
    public String macAddress = "";
    public int wifiState = WifiManager.WIFI_STATE_UNKNOWN;
    public String simOperator = "";
    public int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
    public String serial = "";

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    DeviceInfo info = new DeviceInfo();
                    info.load(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                    instance = info;
                }
            }
        }
        return instance;
    }

    private static boolean granted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void load(Context context) {
        osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        model = Build.MODEL == null ? "" : Build.MODEL;
        device = Build.DEVICE == null ? "" : Build.DEVICE;
        serial = Build.SERIAL == null ? "" : Build.SERIAL;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pi.versionName == null ? "" : pi.versionName;
        } catch (Throwable ignored) {
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                simOperator = tm.getSimOperator() == null ? "" : tm.getSimOperator();
                if (granted(context, Manifest.permission.READ_PHONE_STATE)) {
                    networkType = tm.getDataNetworkType();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        String id = tm.getDeviceId();
                        imei = id == null ? "" : id;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wm != null && granted(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                wifiState = wm.getWifiState();
                WifiInfo wi = wm.getConnectionInfo();
                if (wi != null && wi.getMacAddress() != null) {
                    macAddress = wi.getMacAddress();
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
