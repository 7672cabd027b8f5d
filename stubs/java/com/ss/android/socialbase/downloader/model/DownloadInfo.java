// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): one download task,
// its target file, progress and state.
package com.ss.android.socialbase.downloader.model;

import android.content.pm.PackageInfo;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInfo {
    private int id;
    private String url;
    private String name;
    private String title;
    private String savePath;
    private String mimeType;
    private String extra;
    private String packageName;
    private String filePackageName;
    private String md5;
    private String iconUrl;
    private int appVersionCode;
    private volatile int status = DownloadStatus.PREPARE;
    private volatile long curBytes;
    private volatile long totalBytes;
    private long expectFileLength;
    private boolean onlyWifi;
    private boolean showNotification = true;
    private boolean autoInstall = true;
    private boolean autoInstallWithoutNotification;
    private boolean force;
    private boolean pauseReserveOnWifi;
    private boolean downloadFromReserveWifi;
    private int retryCount;
    private int backUpUrlRetryCount;
    private List<String> backUpUrls = new ArrayList<>();
    private List<HttpHeader> extraHeaders = new ArrayList<>();
    private int minProgressTimeMsInterval = 1000;
    private int maxProgressCount = 100;
    private int failedResumeCount;
    private int linkMode;
    private int chunkCount = 1;
    private int executorGroup;
    private int enqueueType;
    private String retryDelayTimeArray;
    private String downloadSettingString;
    private String networkQuality = "";
    private long downloadTime;
    private long realDownloadTime;
    private long downloadPrepareTime;
    private long firstSpeedTime;
    private long allConnectTime;
    private long startTime;
    private PackageInfo packageInfo;
    private final JSONObject dbJsonData = new JSONObject();
    private final JSONObject spData = new JSONObject();
    private final ConcurrentHashMap<String, Object> tempCacheData = new ConcurrentHashMap<>();

    public DownloadInfo() {
    }

    public static class Builder {
        private final DownloadInfo info = new DownloadInfo();

        public Builder(String url) {
            info.url = url;
        }

        public Builder name(String name) {
            info.name = name;
            return this;
        }

        public Builder savePath(String savePath) {
            info.savePath = savePath;
            return this;
        }

        public DownloadInfo build() {
            info.id = idOf(info.url, info.savePath);
            return info;
        }
    }

    // The task id: one id for one url saved in one folder.
    public static int idOf(String url, String savePath) {
        return (String.valueOf(url) + File.separator + String.valueOf(savePath)).hashCode();
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title == null ? name : title; }
    public void setTitle(String title) { this.title = title; }
    public String getSavePath() { return savePath; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getFilePackageName() { return filePackageName; }
    public void setFilePackageName(String filePackageName) { this.filePackageName = filePackageName; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public int getAppVersionCode() { return appVersionCode; }
    public void setAppVersionCode(int appVersionCode) { this.appVersionCode = appVersionCode; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getRealStatus() { return status; }
    public long getCurBytes() { return curBytes; }
    public void setCurBytes(long curBytes) { this.curBytes = curBytes; }
    public long getTotalBytes() { return totalBytes; }
    public void setTotalBytes(long totalBytes) { this.totalBytes = totalBytes; }
    public long getExpectFileLength() { return expectFileLength; }
    public void setExpectFileLength(long v) { expectFileLength = v; }
    public boolean isOnlyWifi() { return onlyWifi; }
    public void setOnlyWifi(boolean onlyWifi) { this.onlyWifi = onlyWifi; }
    public boolean isShowNotification() { return showNotification; }
    public void setShowNotification(boolean v) { showNotification = v; }
    public boolean isAutoInstall() { return autoInstall; }
    public void setAutoInstall(boolean v) { autoInstall = v; }
    public boolean isAutoInstallWithoutNotification() { return autoInstallWithoutNotification; }
    public void setAutoInstallWithoutNotification(boolean v) { autoInstallWithoutNotification = v; }
    public boolean isForce() { return force; }
    public void setForce(boolean v) { force = v; }
    public int getRetryCount() { return retryCount; }
    public void setRetryCount(int v) { retryCount = v; }
    public int getBackUpUrlRetryCount() { return backUpUrlRetryCount; }
    public void setBackUpUrlRetryCount(int v) { backUpUrlRetryCount = v; }
    public List<String> getBackUpUrls() { return backUpUrls; }
    public void setBackUpUrls(List<String> v) { backUpUrls = v == null ? new ArrayList<>() : v; }
    public List<HttpHeader> getExtraHeaders() { return extraHeaders; }
    public void setExtraHeaders(List<HttpHeader> v) { extraHeaders = v == null ? new ArrayList<>() : v; }
    public int getMinProgressTimeMsInterval() { return minProgressTimeMsInterval; }
    public void setMinProgressTimeMsInterval(int v) { minProgressTimeMsInterval = v; }
    public int getMaxProgressCount() { return maxProgressCount; }
    public void setMaxProgressCount(int v) { maxProgressCount = v; }
    public int getFailedResumeCount() { return failedResumeCount; }
    public int getLinkMode() { return linkMode; }
    public void setLinkMode(int v) { linkMode = v; }
    public int getChunkCount() { return chunkCount; }
    public int getExecutorGroup() { return executorGroup; }
    public void setExecutorGroup(int v) { executorGroup = v; }
    public int getEnqueueType() { return enqueueType; }
    public void setEnqueueType(int v) { enqueueType = v; }
    public String getRetryDelayTimeArray() { return retryDelayTimeArray; }
    public void setRetryDelayTimeArray(String v) { retryDelayTimeArray = v; }
    public String getDownloadSettingString() { return downloadSettingString; }
    public void setDownloadSettingString(String v) { downloadSettingString = v; }
    public String getNetworkQuality() { return networkQuality; }
    public long getDownloadTime() { return downloadTime; }
    public long getRealDownloadTime() { return realDownloadTime; }
    public long getDownloadPrepareTime() { return downloadPrepareTime; }
    public long getFirstSpeedTime() { return firstSpeedTime; }
    public long getAllConnectTime() { return allConnectTime; }
    public PackageInfo getPackageInfo() { return packageInfo; }
    public void setPackageInfo(PackageInfo v) { packageInfo = v; }
    public boolean isNeedHttpsToHttpRetry() { return false; }
    public boolean isNeedDefaultHttpServiceBackUp() { return false; }
    public boolean isNeedReuseFirstConnection() { return false; }
    public boolean isNeedIndependentProcess() { return false; }
    public boolean isHeadConnectionAvailable() { return true; }
    public boolean isNeedRetryDelay() { return retryDelayTimeArray != null; }
    public ConcurrentHashMap<String, Object> getTempCacheData() { return tempCacheData; }

    public String getTargetFilePath() {
        return savePath == null || name == null ? null : new File(savePath, name).getAbsolutePath();
    }

    public String getTempPath() {
        return savePath;
    }

    public String getTempName() {
        return name == null ? null : name + ".tp";
    }

    public String getTempFilePath() {
        return savePath == null || name == null ? null : new File(savePath, getTempName()).getAbsolutePath();
    }

    public boolean isDownloadOverStatus() {
        return DownloadStatus.isDownloadOver(status);
    }

    // Marks the start of a run; updateDownloadTime adds the time of the run.
    public void startDownloadTime() {
        startTime = System.currentTimeMillis();
        if (downloadPrepareTime == 0) {
            downloadPrepareTime = startTime;
        }
    }

    public void updateDownloadTime() {
        if (startTime > 0) {
            long spent = System.currentTimeMillis() - startTime;
            downloadTime += spent;
            realDownloadTime += spent;
            startTime = 0;
        }
    }

    public boolean isPauseReserveOnWifi() { return pauseReserveOnWifi; }
    public boolean hasPauseReservedOnWifi() { return pauseReserveOnWifi; }
    public void startPauseReserveOnWifi() { pauseReserveOnWifi = true; }
    public void stopPauseReserveOnWifi() { pauseReserveOnWifi = false; }
    public void setDownloadFromReserveWifi(boolean v) { downloadFromReserveWifi = v; }

    public String getDBJsonString(String key) {
        return dbJsonData.optString(key, null);
    }

    public void safePutToDBJsonData(String key, String value) {
        try {
            dbJsonData.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public int getSpIntVal(String key) {
        return spData.optInt(key, 0);
    }

    public void setSpValue(String key, String value) {
        try {
            spData.put(key, value);
        } catch (Exception ignored) {
        }
    }
}
