package base.platform.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/** Device identifiers the app may read. */
public final class DeviceIdentifiers {
    /** The IMEIs of the device's phone slots; empty without the phone-state permission. */
    public static List<String> getDeviceImeis(Context context) {
        List<String> imeis = new ArrayList<>();
        if (context == null || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return imeis;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return imeis;
        try {
            for (int i = 0; i < tm.getPhoneCount(); i++) {
                String imei = tm.getImei(i);
                if (imei != null && !imei.isEmpty()) imeis.add(imei);
            }
        } catch (SecurityException ignored) {
        }
        return imeis;
    }
}
