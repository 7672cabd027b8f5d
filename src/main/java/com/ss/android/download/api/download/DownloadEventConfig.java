package com.ss.android.download.api.download;

// Tags and labels of the events a download reports.
public interface DownloadEventConfig {
    String getClickButtonTag();

    String getClickItemTag();

    String getRefer();

    void setRefer(String refer);

    String getClickLabel();

    String getClickStartLabel();

    String getClickPauseLabel();

    String getClickContinueLabel();

    String getClickInstallLabel();

    String getClickOpenLabel();

    String getStorageDenyLabel();

    boolean isEnableClickEvent();

    boolean isEnableV3Event();

    int getDownloadScene();

    void setDownloadScene(int scene);
}
