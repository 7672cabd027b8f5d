// Stand-in for the China Unicom account SDK (com.unicom.xiaowo.account.shield.UniAccountHelper), not
// served by any registry. It does not reach the carrier: it answers as a phone without a SIM or
// mobile data would.
package com.unicom.xiaowo.account.shield;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

public class UniAccountHelper {
    private static final UniAccountHelper INSTANCE = new UniAccountHelper();

    private Context context;
    private boolean logEnabled;

    public static UniAccountHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setLogEnable(boolean enabled) {
        logEnabled = enabled;
    }

    public void login(int timeout, ResultListener listener) {
        answer(listener);
    }

    public void mobileAuth(int timeout, ResultListener listener) {
        answer(listener);
    }

    private void answer(ResultListener listener) {
        JSONObject json = new JSONObject();
        try {
            int code = environmentCode();
            json.put("resultCode", code);
            json.put("resultMsg", code == 1 ? "no sim card" : "mobile data is off");
        } catch (Exception ignored) {
        }
        if (listener != null) {
            listener.onResult(json.toString());
        }
    }

    /** 1: no SIM ready; 2: no mobile data connection. */
    private int environmentCode() {
        if (context == null) {
            return 1;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return 1;
        }
        // Without a carrier behind it, a ready SIM still gets no answer over mobile data.
        return 2;
    }
}
