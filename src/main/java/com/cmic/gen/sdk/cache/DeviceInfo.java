/*
 * Gathers device facts for the SDK: build fields captured once as static constants, the current
 * network classification, SIM presence, the mobile-data switch and a manufacturer check.
 * getNetworkType is the central path. On Wi-Fi it consults FlagStore and, when allowed,
 * isMobileDataOn, which also writes what it finds into the given SettingsStore. The only shared
 * state is the static build values, which are read when the class loads.
 */
package com.cmic.gen.sdk.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.cmic.gen.sdk.SettingsStore;

import java.lang.reflect.Method;

import app.util.codec.ByteStringDecoder;

public class DeviceInfo {

    public static final String model = Build.MODEL;
    public static final String brand = Build.BRAND;
    /**
     * True for API level 28 and below; fixed at class load, like the other build constants here.
     */
    public static final boolean legacySdk = Build.VERSION.SDK_INT <= 28;
    /**
     * A decoded prefix is placed in front of the raw release string, so getRelease does not return
     * Build.VERSION.RELEASE unchanged.
     */
    public static final String release = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Build.VERSION.RELEASE;
    public static final String manufacturer = Build.MANUFACTURER;

    /**
     * Returns 0 when there is no usable network, when the active type is neither Wi-Fi nor mobile,
     * or on any exception; 1 for mobile; 2 for Wi-Fi; and 3 for Wi-Fi only when the FlagStore flag
     * is set, isSdkKind is true and isMobileDataOn reports true. For example, Wi-Fi with the flag
     * set but isSdkKind false yields 2 without calling isMobileDataOn.
     */
    public static int getNetworkType(Context context, boolean isSdkKind, SettingsStore settings) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            NetworkInfo info = null;
            if (connManager != null) {
                info = connManager.getActiveNetworkInfo();
            }

            // A network info that is present but not available counts as no network, the same as a
            // missing manager.
            if (info == null || !info.isAvailable()) {
                return 0;
            }

            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

                boolean v = FlagStore.isEnabled(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + v);
                // The order of the checks matters: isMobileDataOn, which writes to settings, runs
                // only when both earlier conditions hold.
                if (v && isSdkKind && isMobileDataOn(connManager, context, settings)) {
                    DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return 3;
                }
                return 2;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static String getBrand() {
        return brand;
    }

    public static boolean isSimAbsent(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing TelephonyManager is treated like an absent SIM, so the result is true.
        return tm == null || TelephonyManager.SIM_STATE_ABSENT == tm.getSimState();
    }

    /**
     * The return value comes only from the reflective call; the TelephonyManager check afterwards
     * only decides which value is written to settings. If the reflective lookup or invoke throws,
     * or the call returns null so unboxing fails, the exception is caught, nothing is written and
     * false is returned.
     */
    public static boolean isMobileDataOn(ConnectivityManager manager, Context context, SettingsStore settings) {
        boolean enabled = false;
        try {
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            getMobileDataEnabledMethod.setAccessible(true);
            enabled = (Boolean) getMobileDataEnabledMethod.invoke(manager);

            DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + enabled);

            // On API 26 and above the data switch of the default subscription picks one of two
            // stored values; below 26 a single fixed value is stored.
            if (Build.VERSION.SDK_INT >= 26) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (tm == null) {
                    return enabled;
                }
                if (tm.createForSubscriptionId(SubscriptionManager.getDefaultSubscriptionId()).isDataEnabled()) {
                    settings.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    settings.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                settings.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return enabled;
    }

    public static String getModel() {
        return model;
    }

    public static String getRelease() {
        return release;
    }

    public static boolean isLegacySdk() {
        return legacySdk;
    }

    public static boolean isManufacturerMatch() {
        String source = manufacturer;
        DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), source);
        String target = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // The comparison ignores case; a null manufacturer gives false because equalsIgnoreCase
        // returns false for null.
        return target.equalsIgnoreCase(source);
    }
}
