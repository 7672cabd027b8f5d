package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.model.QuickAppModel;

import org.json.JSONObject;

// What is downloaded: the app, its url and the ad it came from.
public interface DownloadModel {
    long getId();

    long getExtraValue();

    String getLogExtra();

    String getPackageName();

    JSONObject getExtra();

    boolean isAd();

    int getVersionCode();

    String getVersionName();

    String getDownloadUrl();

    DeepLink getDeepLink();

    int getModelType();

    String getName();

    String getAppIcon();

    String getMimeType();

    String getFilePath();

    void setFilePath(String filePath);

    boolean isNeedWifi();

    boolean enablePause();

    boolean shouldDownloadWithPatchApply();

    QuickAppModel getQuickAppModel();
}
