package com.ss.android.socialbase.appdownloader;

// Version of an installed app.
public class AppInfo {
    private final int versionCode;
    private final String versionName;

    public AppInfo(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
