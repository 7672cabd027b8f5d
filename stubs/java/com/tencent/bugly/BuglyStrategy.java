// Stand-in for Bugly's start options (com.tencent.bugly.BuglyStrategy).
// It stays a stand-in: the served crashreport 4.1.9.3's obfuscated classes are others than those the first commit calls (its proguard.y is a record, not a logger; it has no crashreport.common.info.a).
package com.tencent.bugly;

public class BuglyStrategy {

    private String appVersion;
    private String appChannel;
    private String appPackageName;
    private String deviceID;
    private String deviceModel;
    private boolean replaceOldChannel = true;
    private boolean uploadProcess = true;
    private boolean buglyLogUpload = true;
    private long appReportDelay;

    public String getAppVersion() { return appVersion; }
    public BuglyStrategy setAppVersion(String v) { appVersion = v; return this; }
    public String getAppChannel() { return appChannel; }
    public String getAppPackageName() { return appPackageName; }
    public String getDeviceID() { return deviceID; }
    public String getDeviceModel() { return deviceModel; }
    public BuglyStrategy setDeviceModel(String v) { deviceModel = v; return this; }
    public boolean isReplaceOldChannel() { return replaceOldChannel; }
    public boolean isUploadProcess() { return uploadProcess; }
    public boolean isBuglyLogUpload() { return buglyLogUpload; }
    public long getAppReportDelay() { return appReportDelay; }
}
