package com.ss.android.socialbase.appdownloader.depend;

// An event hook that may stop an install of a package other than the expected one.
public interface AppInstallDepend extends AppEventDepend {
    boolean shouldInterceptInstall();
}
