package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;

// Install through the guide activity: closes the one shown last, then installs the file.
public class InstallActivityManager {
    private static final InstallActivityManager INSTANCE = new InstallActivityManager();

    public static InstallActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return ActivityTracker.getInstance().getActivity();
    }

    public int install(Context context, int downloadId, boolean isContinue) {
        return DownloadInstaller.installDownloadedFile(context, downloadId, isContinue);
    }
}
