// Stand-in for the Alipay device-security SDK's wrapper of the UMID device-id engine (otherid.UmidSdkWrapper).
// No UMID engine is present: the task obtains no token, so the token read back stays empty.
package com.alipay.apmobilesecuritysdk.otherid;

import android.content.Context;

public class UmidSdkWrapper {
    private static String securityToken = "";

    public static synchronized void startUmidTaskSync(Context context, int env) {
    }

    public static synchronized String getSecurityToken(Context context) {
        return securityToken;
    }
}
