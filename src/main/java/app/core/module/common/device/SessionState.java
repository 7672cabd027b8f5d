package app.core.module.common.device;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

import java.util.Locale;
import java.util.TimeZone;

import app.device.util.CpuInfo;
import app.device.util.HardwareStats;

/**
 * Device facts the security SDK's device collector (d.c) reports, read from the Android system. One instance per SDK
 * face; a value that can't be read (no permission, no service) is "".
 */
public final class SessionState {
    private static SessionState instance;
    private final APSecuritySdk sdk;

    private SessionState(APSecuritySdk sdk) {
        this.sdk = sdk;
    }

    public static synchronized SessionState getInstance(APSecuritySdk sdk) {
        if (instance == null || instance.sdk != sdk) {
            instance = new SessionState(sdk);
        }
        return instance;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static WifiInfo wifiInfo(Context ctx) {
        WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }

    private static TelephonyManager telephony(Context ctx) {
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getBssid(Context ctx) {
        try {
            WifiInfo info = wifiInfo(ctx);
            return info == null ? "" : orEmpty(info.getBSSID());
        } catch (Throwable e) {
            return "";
        }
    }

    public String getSsid(Context ctx) {
        try {
            WifiInfo info = wifiInfo(ctx);
            return info == null ? "" : orEmpty(info.getSSID());
        } catch (Throwable e) {
            return "";
        }
    }

    /** The active network's type name (WIFI, MOBILE ...). */
    public String getNetworkInfo(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null ? "" : orEmpty(info.getTypeName());
        } catch (Throwable e) {
            return "";
        }
    }

    /** Each sensor of the SDK's context as type,name,vendor; sensors separated by ';'. */
    public String getSensorInfo() {
        try {
            SensorManager sm = (SensorManager) sdk.getContext().getSystemService(Context.SENSOR_SERVICE);
            if (sm == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (Sensor sensor : sm.getSensorList(Sensor.TYPE_ALL)) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(sensor.getType()).append(',').append(sensor.getName()).append(',').append(sensor.getVendor());
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /** The app's version name. */
    public String getPackageInfo(Context ctx) {
        try {
            return orEmpty(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
        } catch (Throwable e) {
            return "";
        }
    }

    /** Whether USB debugging and the developer settings are on, as "adb,dev" of the global settings. */
    public String getSettingsInfo(Context ctx) {
        try {
            return Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.ADB_ENABLED, 0) + ","
                    + Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getDeviceIdentifier(Context ctx) {
        try {
            return orEmpty(telephony(ctx).getDeviceId());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSubscriberInfo(Context ctx) {
        try {
            return orEmpty(telephony(ctx).getSubscriberId());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSimInfo(Context ctx) {
        try {
            return orEmpty(telephony(ctx).getSimSerialNumber());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    public static String getBuildInfo() {
        return orEmpty(Build.TAGS);
    }

    /** Core count and highest clock (GHz) as the tree's CPU reader gives them. */
    public static String getCpuInfo() {
        return CpuInfo.getCoreCount() + "," + CpuInfo.getMaxFrequency();
    }

    /** Total memory in bytes as the tree's meminfo reader gives it. */
    public static String getMemoryInfo() {
        return String.valueOf(HardwareStats.readMemInfo()[0]);
    }

    public static String getKernelInfo() {
        return orEmpty(System.getProperty("os.version"));
    }

    public static String getScreenInfo(Context ctx) {
        try {
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            return dm.widthPixels + "*" + dm.heightPixels;
        } catch (Throwable e) {
            return "";
        }
    }

    /** Wall-clock time of the last boot, in ms. */
    public static String getBootTime() {
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static String getLocaleInfo(Context ctx) {
        Locale locale = ctx.getResources().getConfiguration().locale;
        return locale == null ? null : locale.toString();
    }

    public static String getBasebandInfo() {
        return orEmpty(Build.getRadioVersion());
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Time since boot, in ms. */
    public static String getUptime() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    public static String getHardwareInfo() {
        return orEmpty(Build.HARDWARE);
    }

    public static String getBoardInfo() {
        return orEmpty(Build.BOARD);
    }

    /** Size of the internal data storage in bytes. */
    public static String getStorageInfo(Context ctx) {
        try {
            return String.valueOf(HardwareStats.getTotalStorageSpace());
        } catch (Throwable e) {
            return "";
        }
    }

    /** Charge in percent and charging status, as "level,status". */
    public static String getBatteryInfo(Context ctx) {
        try {
            Intent battery = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery == null) {
                return "";
            }
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int percent = scale > 0 ? level * 100 / scale : -1;
            return percent + "," + battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        } catch (Throwable e) {
            return "";
        }
    }

    /** Ringer mode and music volume, as "mode,volume". */
    public static String getAudioInfo(Context ctx) {
        try {
            AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            if (am == null) {
                return "";
            }
            return am.getRingerMode() + "," + am.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Throwable e) {
            return "";
        }
    }

    /** The types of the accounts on the device, separated by ','. */
    public static String getAccountInfo(Context ctx) {
        try {
            StringBuilder sb = new StringBuilder();
            for (Account account : AccountManager.get(ctx).getAccounts()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(account.type);
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getProductInfo() {
        return orEmpty(Build.PRODUCT);
    }

    public static String getRadioInfo() {
        return orEmpty(Build.RADIO);
    }
}
