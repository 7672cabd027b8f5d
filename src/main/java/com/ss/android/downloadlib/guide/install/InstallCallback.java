package com.ss.android.downloadlib.guide.install;

// Runs when the delegate activity is up (to start an install from an activity).
public interface InstallCallback {
    void invoke();
}
