// Stand-in for the Alipay device-security SDK's settings store (storage.h): the web-RPC config string
// the device registration answer gives, kept in the app's private preferences.
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;

public final class h {
    private static final String PREFS = "apsecurity_settings";
    private static final String WEB_CONFIG = "webrpcconfig";

    public static String f(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(WEB_CONFIG, "");
    }

    public static void f(Context context, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(WEB_CONFIG, value).apply();
    }
}
