// Stand-in for Bugly's app and device info (com.tencent.bugly.crashreport.common.info.a), read from the package.
// It stays a stand-in: the served crashreport 4.1.9.3's obfuscated classes are others than those the first commit calls (its proguard.y is a record, not a logger; it has no crashreport.common.info.a).
package com.tencent.bugly.crashreport.common.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.List;

public final class a {

    private static a instance;

    public String c;     // package name
    public boolean e = true; // upload from this process
    public String i;     // app version
    public String k;     // channel
    public List<String> n; // excluded identifiers
    public boolean t;    // debug
    private String appId;
    private String deviceId;
    private String deviceModel;
    private long startTime;

    private a(Context context) {
        c = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(c, 0);
            i = info.versionName;
        } catch (Exception ignored) {
        }
        deviceModel = Build.MODEL;
    }

    public static synchronized a a(Context context) {
        if (instance == null && context != null) {
            instance = new a(context);
        }
        return instance;
    }

    public String f() {
        return appId;
    }

    public void a(String appId) {
        this.appId = appId;
    }

    public void c(String deviceId) {
        this.deviceId = deviceId;
    }

    public String g() {
        return deviceId;
    }

    public void d(String model) {
        this.deviceModel = model;
    }

    // Marks the start of this run.
    public void s() {
        startTime = System.currentTimeMillis();
    }
}
