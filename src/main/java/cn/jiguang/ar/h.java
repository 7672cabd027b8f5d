package cn.jiguang.ar;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The SIM and mobile network facts the location config request sends (x.f.b): the network
 * operator code, the SIM operator code, the SIM operator name and the SIM's country code (MCC).
 * Each is empty when the phone service gives nothing.
 */
public class h {
    private static final h INSTANCE = new h();

    public static h a() {
        return INSTANCE;
    }

    private static TelephonyManager tm(Context context) {
        try {
            return (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Throwable e) {
            return null;
        }
    }

    /** SIM operator name. */
    public String a(Context context) {
        TelephonyManager tm = tm(context);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** SIM operator code (MCC + MNC). */
    public String b(Context context) {
        TelephonyManager tm = tm(context);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    /** The SIM's mobile country code: the first three digits of its operator code. */
    public String c(Context context) {
        String op = b(context);
        return TextUtils.isEmpty(op) || op.length() < 3 ? "" : op.substring(0, 3);
    }

    /** Network operator code (MCC + MNC) of the mobile network in use. */
    public String d(Context context) {
        return cn.jiguang.util.NetworkUtils.getNetworkOperator(context);
    }
}
