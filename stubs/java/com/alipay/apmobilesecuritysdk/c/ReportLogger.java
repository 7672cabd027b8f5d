// Stand-in for the Alipay device-security SDK's error log (com.alipay.apmobilesecuritysdk.c.ReportLogger): writes to logcat.
package com.alipay.apmobilesecuritysdk.c;

import android.util.Log;

public final class ReportLogger {

    public static void logException(Throwable t) {
        Log.w("APSecuritySdk", t);
    }
}
