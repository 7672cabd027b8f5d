package com.ss.android.downloadlib.addownload.cache;

// Whether an app is installed, and at which version.
public class InstallCheckResult {
    public static final int NOT_INSTALLED = 0;
    public static final int INSTALLED = 1;
    public static final int INSTALLED_LOW_VERSION = 2;

    private int installState = NOT_INSTALLED;
    private int versionCode;

    public void setInstallState(int state) {
        installState = state;
    }

    public int getInstallState() {
        return installState;
    }

    public boolean isInstalled() {
        return installState == INSTALLED;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    // The installed version code (set by setVersionCode).
    public int getCleanSize() {
        return versionCode;
    }
}
