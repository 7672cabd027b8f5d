package com.ss.android.socialbase.appdownloader;

// Answer to a prompt the download library shows.
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
