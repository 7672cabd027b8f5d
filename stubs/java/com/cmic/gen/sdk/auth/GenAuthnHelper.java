// Stand-in for the China Mobile login SDK (com.cmic.gen.sdk.auth.GenAuthnHelper), not served by any
// registry. It does not reach the carrier: it answers as a phone without a SIM (200010) or without
// a mobile-data answer (200027) would.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

public class GenAuthnHelper {
    private static volatile GenAuthnHelper instance;

    private final Context context;
    private GenAuthThemeConfig themeConfig;

    private GenAuthnHelper(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GenAuthnHelper.class) {
                if (instance == null) {
                    instance = new GenAuthnHelper(context);
                }
            }
        }
        return instance;
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        themeConfig = config;
    }

    public void getPhoneInfo(String appId, String appKey, ResponseListener listener) {
        answer(listener);
    }

    public void loginAuth(String appId, String appKey, ResponseListener listener) {
        answer(listener);
    }

    public void mobileAuth(String appId, String appKey, ResponseListener listener) {
        answer(listener);
    }

    public void delScrip() {
    }

    public void quitAuthActivity() {
    }

    /** Network type as the SDK reports it: 0 without a SIM, 2 (wifi or none) otherwise. */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("operatortype", "0");
            json.put("networktype", simReady() ? "2" : "0");
        } catch (Exception ignored) {
        }
        return json;
    }

    private boolean simReady() {
        if (context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private void answer(ResponseListener listener) {
        JSONObject json = new JSONObject();
        int code = simReady() ? 200027 : 200010;
        try {
            json.put("desc", code == 200010 ? "no sim card" : "no mobile data answer");
            json.put("resultCode", code);
        } catch (Exception ignored) {
        }
        if (listener != null) {
            listener.onResponse(false, code, json);
        }
    }
}
