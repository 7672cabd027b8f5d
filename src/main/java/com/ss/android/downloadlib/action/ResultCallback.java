package com.ss.android.downloadlib.action;

// Whether an app opened by the library came to the front.
public interface ResultCallback {
    void onResult(boolean success);
}
