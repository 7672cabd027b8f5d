package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import org.json.JSONObject;

import java.util.List;

// What an app download task is made of; AppDownloadManager.addDownloadTask starts it.
public class DownloadTaskBuilder {
    final Context context;
    final String url;
    String title;
    String name;
    String savePath;
    boolean showNotification = true;
    boolean autoInstallWithoutNotification;
    boolean onlyWifi;
    String extra;
    String mimeType;
    List<HttpHeader> extraHeaders;
    boolean restarted;
    int retryCount;
    int backUpUrlRetryCount;
    List<String> backUpUrls;
    int minProgressTimeMsInterval = 1000;
    int maxProgressCount = 100;
    boolean autoInstallRequested;
    boolean autoInstall = true;
    String packageName;
    String md5;
    long expectFileLength;
    int enqueueType;
    boolean force;
    String retryDelayTimeArray;
    JSONObject downloadSetting;
    String iconUrl;
    int executorGroup;

    public DownloadTaskBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public DownloadTaskBuilder title(String v) { title = v; return this; }
    public DownloadTaskBuilder name(String v) { name = v; return this; }
    public DownloadTaskBuilder savePath(String v) { savePath = v; return this; }
    public DownloadTaskBuilder showNotification(boolean v) { showNotification = v; return this; }
    public DownloadTaskBuilder autoInstallWithoutNotification(boolean v) { autoInstallWithoutNotification = v; return this; }
    public DownloadTaskBuilder onlyWifi(boolean v) { onlyWifi = v; return this; }
    public DownloadTaskBuilder extra(String v) { extra = v; return this; }
    public DownloadTaskBuilder mimeType(String v) { mimeType = v; return this; }
    public DownloadTaskBuilder extraHeaders(List<HttpHeader> v) { extraHeaders = v; return this; }
    public DownloadTaskBuilder restarted(boolean v) { restarted = v; return this; }
    public DownloadTaskBuilder retryCount(int v) { retryCount = v; return this; }
    public DownloadTaskBuilder backUpUrlRetryCount(int v) { backUpUrlRetryCount = v; return this; }
    public DownloadTaskBuilder backUpUrls(List<String> v) { backUpUrls = v; return this; }
    public DownloadTaskBuilder minProgressTimeMsInterval(int v) { minProgressTimeMsInterval = v; return this; }
    public DownloadTaskBuilder maxProgressCount(int v) { maxProgressCount = v; return this; }
    public DownloadTaskBuilder autoInstallRequested(boolean v) { autoInstallRequested = v; return this; }
    public DownloadTaskBuilder needHttpsToHttpRetry(boolean v) { return this; }
    public DownloadTaskBuilder packageName(String v) { packageName = v; return this; }
    public DownloadTaskBuilder md5(String v) { md5 = v; return this; }
    public DownloadTaskBuilder expectFileLength(long v) { expectFileLength = v; return this; }
    public DownloadTaskBuilder needDefaultHttpServiceBackUp(boolean v) { return this; }
    public DownloadTaskBuilder needReuseFirstConnection(boolean v) { return this; }
    public DownloadTaskBuilder needIndependentProcess(boolean v) { return this; }
    public DownloadTaskBuilder enqueueType(int v) { enqueueType = v; return this; }
    public DownloadTaskBuilder force(boolean v) { force = v; return this; }
    public DownloadTaskBuilder headConnectionAvailable(boolean v) { return this; }
    public DownloadTaskBuilder needRetryDelay(boolean v) { return this; }
    public DownloadTaskBuilder retryDelayTimeArray(String v) { retryDelayTimeArray = v; return this; }
    public DownloadTaskBuilder downloadSetting(JSONObject v) { downloadSetting = v; return this; }
    public DownloadTaskBuilder iconUrl(String v) { iconUrl = v; return this; }
    public DownloadTaskBuilder executorGroup(int v) { executorGroup = v; return this; }
    public DownloadTaskBuilder autoInstall(boolean v) { autoInstall = v; return this; }
}
