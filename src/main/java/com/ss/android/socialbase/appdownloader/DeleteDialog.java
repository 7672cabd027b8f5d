package com.ss.android.socialbase.appdownloader;

// A dialog the download screens show.
public interface DeleteDialog {
    void show();

    void dismiss();

    boolean isShowing();
}
