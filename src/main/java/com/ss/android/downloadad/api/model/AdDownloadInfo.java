/*
 * Holds the state of one download: settings copied from a download model, an event config and a
 * controller, plus the progress flags, counters and sizes that change while the download runs. A
 * constructor takes a one-time snapshot of those three inputs into plain fields. fromJson and
 * toJson move most fields to and from a JSONObject under keys produced by ByteStringDecoder. The
 * build methods turn the fields back into new model, event config and controller objects. The
 * AdEventModel getters read these same fields, some by building a new object on every call;
 * counters shared between threads go through synchronized increments, and the start and download
 * flags are AtomicBooleans.
 */
package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.utils.JsonUtils;
import com.ss.android.downloadad.api.constant.AdBaseConstants;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Every field is public and mutable, so callers may write fields directly as well as through the
 * setters. setCreateTime is the only setter that checks its input; every other setter stores its
 * argument as given.
 */
public class AdDownloadInfo implements AdEventModel {
    public long adId;
    public long extraValue;
    public String logExtra;
    /**
     * Kept as an int rather than a boolean and starts at 1; toJson writes it and fromJson reads it
     * back through setDownloadAgainFlag.
     */
    public int enableDownloadAgain = 1;
    public String packageName;
    /**
     * Starts as true, and fromJson also uses true when the stored key is missing, so a record
     * without this flag still counts as an ad.
     */
    public boolean ad = true;
    public long createTime;
    public JSONObject extra;
    public int versionCode;
    public String versionName;
    public int sourceType;
    public boolean enableV3Event;
    public int retryCount;
    public boolean enableBackDialog = false;
    public String clickButtonTag;
    public String refer;
    public boolean downloading;
    public boolean paused;
    public boolean resumed;
    /**
     * Marked transient for Java serialization and never written by toJson, so an object rebuilt by
     * fromJson always starts with canceled set to false.
     */
    public transient boolean canceled;
    public boolean shown;
    public boolean complete;
    public boolean eventSent;
    public boolean installed;
    public int status;
    public String bgUrl;
    public int linkMode;
    public int downloadMode;
    public int modelType;
    public String appName;
    public String appIcon;
    public String downloadUrl;
    public String openUrl;
    public String webUrl;
    /**
     * Starts at 0 and changes only through setOpenCount, incrementOpenCount or a direct write to
     * the field.
     */
    public int openCount = 0;
    /**
     * A value of 0 means no display time was set; getDisplayTime and toJson then use createTime
     * instead.
     */
    public long displayTime;
    public int resumeCount = 0;
    public long downloadedBytes;
    public long clickTime;
    public int errorCode;
    public String filePath;
    public boolean opened = false;
    public boolean patched;
    public String mimeType;
    public boolean shouldDownloadWithPatch = false;
    public long totalBytes;
    public long expireTime;
    public boolean finished;
    public boolean enableNewActivity = true;
    public boolean enableDialog = true;
    public boolean enableAH = true;
    public boolean enableAM = true;
    /**
     * Both flags are final AtomicBooleans, so threads can change them without a lock. toJson
     * writes their current values and fromJson calls set on them, so the same two objects stay in
     * place for the life of the record.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean downloaded = new AtomicBoolean(false);
    /**
     * Defaults to 1, and fromJson uses the same 1 when the key is missing.
     */
    @AdBaseConstants.FunnelType
    public int funnelType = 1;
    public boolean enableComplianceDialog = true;
    /**
     * Starts at -1 and is neither written by toJson nor read by fromJson, so every rebuilt object
     * starts at -1.
     */
    public long lastUpdateTime = -1;
    public boolean autoDownloadOnCardShow;
    /**
     * downloadId, errorMessage and stage exist only in memory: toJson writes none of them, and
     * fromJson leaves them at 0, null and 0.
     */
    public int downloadId;
    public String errorMessage;
    public int stage;


    /**
     * Leaves every field at its initializer. fromJson starts from this state and then fills fields
     * one by one.
     */
    public AdDownloadInfo() {
    }

    /**
     * Delegates to the four-argument constructor with a sourceType of 0.
     */
    public AdDownloadInfo(DownloadModel downloadModel,
                          DownloadEventConfig downloadEventConfig,
                          DownloadController downloadController) {
        this(downloadModel, downloadEventConfig, downloadController, 0);
    }

    /**
     * Each of the three arguments is dereferenced, so passing null for any of them throws a
     * NullPointerException. Values are copied once, so later changes to the inputs are not seen
     * here.
     */
    public AdDownloadInfo(DownloadModel downloadModel,
                          DownloadEventConfig downloadEventConfig,
                          DownloadController downloadController,
                          int sourceType) {
        adId = downloadModel.getId();
        extraValue = downloadModel.getExtraValue();
        logExtra = downloadModel.getLogExtra();
        packageName = downloadModel.getPackageName();
        extra = downloadModel.getExtra();
        ad = downloadModel.isAd();
        versionCode = downloadModel.getVersionCode();
        versionName = downloadModel.getVersionName();
        downloadUrl = downloadModel.getDownloadUrl();
        // When the model has no deep link, openUrl and webUrl stay null; buildDownloadModel still
        // wraps those nulls in a new DeepLink.
        if (downloadModel.getDeepLink() != null) {
            openUrl = downloadModel.getDeepLink().getOpenUrl();
            webUrl = downloadModel.getDeepLink().getWebUrl();
        }
        modelType = downloadModel.getModelType();
        appName = downloadModel.getName();
        appIcon = downloadModel.getAppIcon();
        mimeType = downloadModel.getMimeType();

        // Only the click button tag, refer and v3-event flag come from the event config.
        clickButtonTag = downloadEventConfig.getClickButtonTag();
        refer = downloadEventConfig.getRefer();
        enableV3Event = downloadEventConfig.isEnableV3Event();

        // The controller supplies these flags, but enableDialog is not read from it and keeps its
        // initial value of true.
        enableBackDialog = downloadController.isEnableBackDialog();
        linkMode = downloadController.getLinkMode();
        downloadMode = downloadController.getDownloadMode();
        enableComplianceDialog = downloadController.enableShowComplianceDialog();
        autoDownloadOnCardShow = downloadController.isAutoDownloadOnCardShow();
        enableNewActivity = downloadController.enableNewActivity();
        enableAH = downloadController.enableAH();
        enableAM = downloadController.enableAM();
        this.sourceType = sourceType;
        // createTime is the wall-clock time in milliseconds at construction, and displayTime
        // starts with the same value until something else sets it.
        createTime = System.currentTimeMillis();
        displayTime = createTime;
        shouldDownloadWithPatch = downloadModel.shouldDownloadWithPatchApply();
    }

    /**
     * Rebuilds a record from JSON written by toJson. A null input gives null, and any other input
     * gives a new object, even if reading stops early. Each field is read with an opt method and a
     * default, so a missing key gives that default instead of an error.
     */
    public static AdDownloadInfo fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AdDownloadInfo downloadInfo = new AdDownloadInfo();
        // All reads share a single try. If one read throws, the fields set before it keep their
        // values and the later ones keep their initializers. The partly filled object is still
        // returned after the exception goes to the monitor.
        try {
            downloadInfo.setAdId2(JsonUtils.optLong(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setExtraValue2(JsonUtils.optLong(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setLogExtra2(jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // optInt gives 0 for a missing key, so an absent flag becomes 0 here even though a new
            // object starts with 1.
            downloadInfo.setDownloadAgainFlag(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setPackageName2(jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // The explicit true default keeps a record without this key marked as an ad.
            downloadInfo.setAd(jsonObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true));
            // Goes through setCreateTime, which ignores values of 0 or less. A stored 0 therefore
            // leaves createTime at the default of 0.
            downloadInfo.setCreateTime(JsonUtils.optLong(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setVersionCode(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setVersionName2(jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setSourceType(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setEnableV3Event(jsonObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setRetryCount(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // optString gives an empty string, not null, when a key is missing. Every string field
            // read this way therefore comes back non-null.
            downloadInfo.setClickButtonTag(jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setRefer2(jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setDownloadUrl2(jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setEnableBackDialog(jsonObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // Sets the existing atomic flags instead of replacing them, so other code holding
            // these objects sees the restored values.
            downloadInfo.started.set(jsonObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.downloaded.set(jsonObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setStatus(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setBgUrl(jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setOpenUrl(jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setLinkMode2(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setDownloadMode2(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setModelType2(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setAppName2(jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setAppIcon2(jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // A missing open count gives 0, matching the field's initializer.
            downloadInfo.setOpenCount(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0));
            // Restores the value toJson wrote, which was already replaced by createTime when
            // unset. For example, createTime 5000 with displayTime 0 is written as 5000, so the
            // rebuilt object holds displayTime 5000 rather than 0.
            downloadInfo.setDisplayTime(JsonUtils.optLong(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setResumeCount(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setDownloadedBytes(JsonUtils.optLong(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setClickTime(JsonUtils.optLong(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setErrorCode(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setFilePath(jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // These two longs are read with JSONObject.optLong directly rather than
            // JsonUtils.optLong, so a missing key gives 0.
            downloadInfo.setExpireTime(jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setTotalBytes(jsonObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setOpened(jsonObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setMimeType(jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setShouldDownloadWithPatch(jsonObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            downloadInfo.setFinished(jsonObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // A missing funnel type gives 1, matching the field's initializer.
            downloadInfo.setFunnelType(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1));
            downloadInfo.setWebUrl(jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // A missing key leaves the compliance dialog enabled, matching the field's
            // initializer.
            downloadInfo.setEnableComplianceDialog(jsonObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true));
            downloadInfo.setAutoDownloadOnCardShow(jsonObject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // These four flags are stored as ints. optInt defaults to 1 and the result is compared
            // with 1, so a missing key gives true, 0 gives false, and any other number, such as 2,
            // also gives false.
            downloadInfo.setEnableNewActivity(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1);
            downloadInfo.setEnableDialog(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1);
            downloadInfo.setEnableAH2(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1);
            downloadInfo.setEnableAM2(jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1);
            // optJSONObject gives null when the key is missing or does not hold an object, so
            // extra may be null afterwards.
            downloadInfo.setExtra(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            // The exception is passed to the monitor together with a decoded tag, and the method
            // then goes on to return the partly filled object.
            DownloadGlobals.getMonitor().monitorException(e, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return downloadInfo;
    }

    /**
     * Builds a new JSONObject on each call, with the keys that fromJson reads back. JSONObject.put
     * with a null value removes the key instead of storing it. Null strings are therefore left
     * out, and fromJson turns them into empty strings.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ByteStringDecoder.decode(new byte[]{-1, -41, -10}, new byte[]{}), adId);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extraValue);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), logExtra);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enableDownloadAgain);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ad);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), createTime);
            // The extra object is nested as is, not copied into a string, and fromJson reads it
            // back with optJSONObject.
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), versionCode);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), versionName);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sourceType);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enableV3Event);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), retryCount);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), clickButtonTag);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), refer);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadUrl);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enableBackDialog);
            // Writes the atomic flags' values as they are at this moment; a change on another
            // thread during the build may or may not be included.
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), started.get());
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloaded.get());
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), status);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bgUrl);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), openUrl);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), linkMode);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadMode);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), modelType);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appName);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appIcon);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), openCount);
            // Uses the same fallback as getDisplayTime, so an unset display time is saved as the
            // creation time.
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), displayTime == 0 ? createTime : displayTime);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), resumeCount);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadedBytes);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), clickTime);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), errorCode);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), opened);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), mimeType);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), shouldDownloadWithPatch);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), filePath);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), totalBytes);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), expireTime);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), finished);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), funnelType);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), webUrl);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enableComplianceDialog);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), autoDownloadOnCardShow);
            // These four booleans are written as 1 or 0, which is the int form that fromJson
            // compares with 1.
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enableNewActivity ? 1 : 0);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enableDialog ? 1 : 0);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enableAH ? 1 : 0);
            jsonObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enableAM ? 1 : 0);
        } catch (Exception e) {
            DownloadGlobals.getMonitor().monitorException(e, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    /**
     * Builds a new AdDownloadModel from the current fields on each call, so edits to the result
     * never reach this record. The deep link is always a new DeepLink made from openUrl and
     * webUrl, even when both are null.
     */
    public AdDownloadModel buildDownloadModel() {
        return new AdDownloadModel.Builder()
                .setAdId(adId)
                .setExtraValue(extraValue)
                .setLogExtra(logExtra)
                .setPackageName(packageName)
                .setExtra(extra)
                .setIsAd(ad)
                .setVersionCode(versionCode)
                .setVersionName(versionName)
                .setDownloadUrl(downloadUrl)
                .setModelType(modelType)
                .setMimeType(mimeType)
                .setAppName(appName)
                .setAppIcon(appIcon)
                .setDeepLink(new DeepLink(openUrl, webUrl, null))
                .build();
    }

    /**
     * Builds a new event config from the click button tag, refer and v3-event flag on each call.
     */
    public AdDownloadEventConfig buildEventConfig() {
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(clickButtonTag)
                .setRefer(refer)
                .setIsEnableV3Event(enableV3Event)
                .build();
    }

    /**
     * Builds a new controller on each call from six of the stored flags. autoDownloadOnCardShow,
     * enableNewActivity and enableDialog are not passed to the builder.
     */
    public AdDownloadController buildController() {
        return new AdDownloadController.Builder()
                .setIsEnableBackDialog(enableBackDialog)
                .setLinkMode(linkMode)
                .setDownloadMode(downloadMode)
                .setEnableShowComplianceDialog(enableComplianceDialog)
                .setEnableAH(enableAH)
                .setEnableAM(enableAM)
                .build();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isEventSent() {
        return eventSent;
    }

    public void setEventSent(boolean eventSent) {
        this.eventSent = eventSent;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    public void setEnableBackDialog(boolean enableBackDialog) {
        this.enableBackDialog = enableBackDialog;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode2(int linkMode) {
        this.linkMode = linkMode;
    }

    /**
     * Calls buildDownloadModel, so two calls return two separate objects that reflect the fields
     * as they stand at each call.
     */
    @Override
    public DownloadModel getDownloadModel() {
        return buildDownloadModel();
    }

    @Override
    public DownloadEventConfig getDownloadEventConfig() {
        return buildEventConfig();
    }

    @Override
    public DownloadController getDownloadController() {
        return buildController();
    }

    @Override
    public long getAdId() {
        return adId;
    }

    @Override
    public long getExtraValue() {
        return extraValue;
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean isAd() {
        return ad;
    }

    /**
     * Always returns -1; no field holds a call scene.
     */
    @Override
    public int getCallScene() {
        return -1;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /**
     * This getter and the four below it that return null have no backing field here. Callers
     * reading them through AdEventModel always get null from this class.
     */
    @Override
    public List<String> getTrackUrlList() {
        return null;
    }

    @Override
    public String getOpenUrl() {
        return openUrl;
    }

    @Override
    public JSONObject getExtraEventJson() {
        return null;
    }

    @Override
    public JSONObject getParamsJson() {
        return null;
    }

    @Override
    public Object getExtraObject() {
        return null;
    }

    @Override
    public JSONObject getDownloadSettingsJson() {
        return null;
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    @Override
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    public void setAdId2(long adId) {
        this.adId = adId;
    }

    public void setExtraValue2(long extraValue) {
        this.extraValue = extraValue;
    }

    public void setLogExtra2(String logExtra) {
        this.logExtra = logExtra;
    }

    public void setPackageName2(String packageName) {
        this.packageName = packageName;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Only positive values are stored. For example, -1 or 0 is ignored and createTime keeps its
     * previous value, which is 0 for an object built by fromJson.
     */
    public void setCreateTime(long createTime) {
        if (createTime > 0) {
            this.createTime = createTime;
        }
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Returns the raw versionName field, which fromJson sets to an empty string when the key is
     * missing.
     */
    public String getVersionNameValue() {
        return versionName;
    }

    public void setVersionName2(String versionName) {
        this.versionName = versionName;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setEnableV3Event(boolean enableV3Event) {
        this.enableV3Event = enableV3Event;
    }

    public void setClickButtonTag(String clickButtonTag) {
        this.clickButtonTag = clickButtonTag;
    }

    public void setRefer2(String refer) {
        this.refer = refer;
    }

    public void setDownloadUrl2(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setDownloadMode2(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setModelType2(int modelType) {
        this.modelType = modelType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName2(String appName) {
        this.appName = appName;
    }

    public void setAppIcon2(String appIcon) {
        this.appIcon = appIcon;
    }

    public int getOpenCount() {
        return openCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    // Falls back to the creation time when no display time is set.
    public long getDisplayTime() {
        return displayTime == 0 ? createTime : displayTime;
    }

    /**
     * The argument is stored as displayTime. Passing 0 makes getDisplayTime and toJson use
     * createTime again.
     */
    public void setDisplayTime(long createTime) {
        this.displayTime = createTime;
    }

    /**
     * Synchronized on this instance so that concurrent increments are not lost. For example, two
     * threads calling this once each from 0 leave openCount at 2.
     */
    public synchronized void incrementOpenCount() {
        openCount++;
    }

    public int getResumeCount() {
        return resumeCount;
    }

    public void setResumeCount(int resumeCount) {
        this.resumeCount = resumeCount;
    }

    /**
     * Also synchronized on this instance: three concurrent calls starting from 1 leave resumeCount
     * at 4.
     */
    public synchronized void incrementResumeCount() {
        resumeCount++;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isPatched() {
        return patched;
    }

    public void setPatched(boolean patched) {
        this.patched = patched;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean shouldDownloadWithPatch() {
        return shouldDownloadWithPatch;
    }

    public void setShouldDownloadWithPatch(boolean shouldDownloadWithPatch) {
        this.shouldDownloadWithPatch = shouldDownloadWithPatch;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public boolean isEnableNewActivity() {
        return enableNewActivity;
    }

    public void setEnableNewActivity(boolean isEnable) {
        enableNewActivity = isEnable;
    }

    public void setEnableDialog(boolean isEnable) {
        enableDialog = isEnable;
    }

    public void setEnableAH2(boolean isEnable) {
        enableAH = isEnable;
    }

    public void setEnableAM2(boolean isEnable) {
        enableAM = isEnable;
    }

    /**
     * Stores the int flag as given; toJson writes it and fromJson reads it back with a default of
     * 0.
     */
    public void setDownloadAgainFlag(int enableDownloadAgain) {
        this.enableDownloadAgain = enableDownloadAgain;
    }

    public int getDownloadAgainFlag() {
        return enableDownloadAgain;
    }


    @Override
    public int getFunnelType() {
        return funnelType;
    }

    /**
     * Any int is accepted here; fromJson passes 1 when the key is missing.
     */
    public void setFunnelType(int funnelType) {
        this.funnelType = funnelType;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setEnableComplianceDialog(boolean enableComplianceDialog) {
        this.enableComplianceDialog = enableComplianceDialog;
    }

    /**
     * Returns -1 until setLastUpdateTime is called, because the field is neither saved by toJson
     * nor restored by fromJson.
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setAutoDownloadOnCardShow(boolean autoDownloadOnCardShow) {
        this.autoDownloadOnCardShow = autoDownloadOnCardShow;
    }

    public int getDownloadId() {
        return downloadId;
    }

    /**
     * Kept only in memory: toJson does not write this id, so an object rebuilt by fromJson reports
     * 0.
     */
    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public boolean isAutoDownloadOnCardShow() {
        return autoDownloadOnCardShow;
    }

    /**
     * Kept only in memory and never read within this class; toJson does not write stage, and
     * fromJson leaves it at 0.
     */
    public void setStage(int stage) {
        this.stage = stage;
    }
}
