package app.security.cipher;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Reads the phone's identifiers that the device id is built from. */
public final class AppInfo {
    /** The Android id of the device, or an empty string. */
    public static String getId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The SIM subscriber id where the app may read it, or an empty string. */
    public static String getAltId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The device description that goes into the id's context hash. */
    public static String collect(Context context) {
        return Build.BRAND + Build.MODEL + getId(context) + getAltId(context);
    }
}
