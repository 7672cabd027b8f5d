package app.device.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.encoding.lookup.SdkFacade;

/** The SIM's operator code (MCC+MNC) and name, empty when there is no SIM or no app context. */
public final class SimOperatorInfo {
    public static TelephonyManager telephony() {
        if (!SdkFacade.isInitialized()) {
            return null;
        }
        return (TelephonyManager) SdkFacade.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getSimOperator() {
        TelephonyManager tm = telephony();
        String v = tm == null ? null : tm.getSimOperator();
        return v == null ? "" : v;
    }

    public static String getSimOperatorName() {
        TelephonyManager tm = telephony();
        String v = tm == null ? null : tm.getSimOperatorName();
        return v == null ? "" : v;
    }
}
