package com.ss.android.downloadlib.addownload.dialog;

// The two buttons of a download prompt.
public interface ActionListener {
    void onPositive();

    void onNegative();
}
