// Stand-in helper for the China Telecom account SDK (cn.com.chinatelecom.account.api), not served by
// any registry: tells whether the phone could reach the carrier (SIM ready and mobile data on).
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.telephony.TelephonyManager;

final class CarrierEnvironment {
    private CarrierEnvironment() {
    }

    /** 80800 without a ready SIM; else 80801: no mobile-data answer reaches the carrier here. */
    static int check(Context context) {
        if (context == null) {
            return 80800;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return 80800;
        }
        return 80801;
    }
}
