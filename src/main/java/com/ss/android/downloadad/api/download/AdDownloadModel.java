package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.model.QuickAppModel;

import org.json.JSONObject;

// The download model an ad builds: the app, its url and the ad's ids.
public class AdDownloadModel implements DownloadModel {
    private long id;
    private long extraValue;
    private String logExtra;
    private String packageName;
    private JSONObject extra;
    private boolean isAd = true;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private DeepLink deepLink;
    private int modelType;
    private String name;
    private String appIcon;
    private String mimeType;
    private String filePath;
    private boolean needWifi;
    private int funnelType = 1;

    public void setId(long id) { this.id = id; }
    public void setExtraValue(long extraValue) { this.extraValue = extraValue; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public void setFunnelType(int funnelType) { this.funnelType = funnelType; }
    public int getFunnelType() { return funnelType; }

    @Override public long getId() { return id; }
    @Override public long getExtraValue() { return extraValue; }
    @Override public String getLogExtra() { return logExtra; }
    @Override public String getPackageName() { return packageName; }
    @Override public JSONObject getExtra() { return extra; }
    @Override public boolean isAd() { return isAd; }
    @Override public int getVersionCode() { return versionCode; }
    @Override public String getVersionName() { return versionName; }
    @Override public String getDownloadUrl() { return downloadUrl; }
    @Override public DeepLink getDeepLink() { return deepLink; }
    @Override public int getModelType() { return modelType; }
    @Override public String getName() { return name; }
    @Override public String getAppIcon() { return appIcon; }
    @Override public String getMimeType() { return mimeType; }
    @Override public String getFilePath() { return filePath; }
    @Override public void setFilePath(String filePath) { this.filePath = filePath; }
    @Override public boolean isNeedWifi() { return needWifi; }
    @Override public boolean enablePause() { return true; }
    @Override public boolean shouldDownloadWithPatchApply() { return false; }
    @Override public QuickAppModel getQuickAppModel() { return null; }

    public static class Builder {
        private final AdDownloadModel m = new AdDownloadModel();

        public Builder setAdId(long id) { m.id = id; return this; }
        public Builder setExtraValue(long v) { m.extraValue = v; return this; }
        public Builder setLogExtra(String v) { m.logExtra = v; return this; }
        public Builder setPackageName(String v) { m.packageName = v; return this; }
        public Builder setExtra(JSONObject v) { m.extra = v; return this; }
        public Builder setIsAd(boolean v) { m.isAd = v; return this; }
        public Builder setVersionCode(int v) { m.versionCode = v; return this; }
        public Builder setVersionName(String v) { m.versionName = v; return this; }
        public Builder setDownloadUrl(String v) { m.downloadUrl = v; return this; }
        public Builder setModelType(int v) { m.modelType = v; return this; }
        public Builder setMimeType(String v) { m.mimeType = v; return this; }
        public Builder setAppName(String v) { m.name = v; return this; }
        public Builder setAppIcon(String v) { m.appIcon = v; return this; }
        public Builder setDeepLink(DeepLink v) { m.deepLink = v; return this; }

        public AdDownloadModel build() {
            return m;
        }
    }
}
