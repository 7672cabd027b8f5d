package com.ss.android.download.api.config;

// Result of a permission request.
public interface ComplianceCallback {
    void onGranted();

    void onDenied(String message);
}
