/*
 * Builds analytics events for ad-driven app downloads and hands them to the event helper
 * registered in DownloadGlobals. Public entry points each cover one moment: a click, a download
 * action, an error, a quick-app launch, a start, a status snapshot or a failure. Each finds the
 * matching AdDownloadInfo or DownloadTaskInfo in AdDownloadCache and fills a JSONObject of
 * event-specific fields. Every path ends in logEvent, which merges those fields with common model
 * and device extras into a DownloadEvent and dispatches it. Some paths also update the cached
 * AdDownloadInfo and persist it through AdStore after sending.
 */
package com.ss.android.downloadlib.db;

import android.os.Build;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadEvent;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdStore;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.installhook.DownloadJsonHelper;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.appdownloader.check.RomUtils;
import com.ss.android.socialbase.appdownloader.notification.DownloadPromptHelper;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.internal.util.codec.StringDecoder;

public class AdEventSender {


    /**
     * Private so that the only instance is the one held by SingletonHolder.
     */
    private AdEventSender() {

    }

    /**
     * Returns the shared instance, so per-download state lives in the cache and store rather than
     * in this object.
     */
    public static AdEventSender getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Builds the extras common to every event. The model's base extras and v3 params go into a
     * fresh object first, then tag, creation time, SDK level, ROM name and value, a constant 1 and
     * the model type. Fields written later overwrite merged ones with the same key.
     */
    private JSONObject buildEventJson(AdEventModel eventModel) {
        JSONObject extraJson = new JSONObject();
        try {
            PackageUtils.mergeJson(eventModel.getBaseExtras(), extraJson);
            PackageUtils.mergeJson(eventModel.getV3Params(), extraJson);
            extraJson.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), eventModel.getTag());
            extraJson.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), eventModel.getCreateTime());
            extraJson.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
            extraJson.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), RomUtils.getRomName());
            extraJson.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), RomUtils.getRomValue());
            extraJson.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            extraJson.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), eventModel.getModelType());
            // Only models of type 2 get the ROM version code.
            if (eventModel.getModelType() == 2) {
                DownloadJsonHelper.putRomVersionCode(extraJson, eventModel);
            }
            // Device info is added only once RomUtils has cached its ROM check.
            if (RomUtils.isRomCheckCached()) {
                DownloadJsonHelper.putDeviceInfo(extraJson);
            }
        } catch (Exception e) {
            DownloadGlobals.getExceptionHandler().handleException(e,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return extraJson;
    }

    /**
     * Dispatches a built event, or silently drops it when no event helper is registered. The
     * event's wrap-v3 flag picks sendEvent or sendLegacyEvent.
     */
    private void sendEventModel(DownloadEvent event) {
        if (DownloadGlobals.getEventHelper() == null) {
            return;
        }
        if (event.isWrapV3()) {
            DownloadGlobals.getEventHelper().sendEvent(event);
        } else {
            DownloadGlobals.getEventHelper().sendLegacyEvent(event);
        }
    }

    /**
     * Central sink for every public method here. It rejects a null model and an invalid
     * DownloadTaskInfo, reporting each instead of sending. A value of 0 or less falls back to the
     * model's event value, and an event type of 0 or less becomes 2. For example,
     * sendNamedEventWithJson passes (0, 0), so the event carries the model's value and type 2,
     * while sendActionEvent passes type 1.
     */
    private void logEvent(String tag, String label, JSONObject extraJson,
                          long value, int eventType, AdEventModel model) {
        if (model == null) {
            ExceptionReporter.getInstance().reportError(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (model instanceof  DownloadTaskInfo && ((DownloadTaskInfo) model).isInvalid()) {
            ExceptionReporter.getInstance().reportError(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            // The final tag is built by PackageUtils.joinStrings from the caller's tag, the
            // model's event tag and a decoded string. Caller fields in extraJson are merged over
            // the common extras from buildEventJson.
            DownloadEvent logEvent = new DownloadEvent.EventBuilder()
                    .setTag(PackageUtils.joinStrings(tag, model.getEventTag(),
                            StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .setLabel(label)
                    .setRefTag(model.getRefTag())
                    .setPayload(model.getPayload())
                    .setUserId(model.getUserId())
                    .setEventValue(value > 0 ? value : model.getEventValue())
                    .setGroup(model.getGroup())
                    .setTagList(model.getTagList())
                    .setExtras(PackageUtils.mergeJsons(buildEventJson(model), extraJson))
                    .setPackExtras(model.isPackExtras())
                    .setWrapV3(model.isWrapV3())
                    .setEventType(eventType > 0 ? eventType : 2)
                    .setEventTime(model.getEventTime())
                    .build();
            sendEventModel(logEvent);
        } catch (Exception e) {
            ExceptionReporter.getInstance().reportException(e,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends a click event for a download. clickPosition 1 uses the config's item tag; any other
     * value uses the button tag.
     */
    public void sendClickEvent(long downloadId, int clickPosition) {

        final DownloadTaskInfo taskInfo = AdDownloadCache.getInstance().createDownloadShowInfo(downloadId);
        // An invalid task info is reported and nothing is sent.
        if (taskInfo.isInvalid()) {
            ExceptionReporter.getInstance().reportError(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Click events disabled in the config end the call silently, without a report.
        if (!taskInfo.eventConfig.isEnableClickEvent()) {
            return;
        }
        DownloadEventConfig config = taskInfo.eventConfig;
        String eventTag = clickPosition == 1 ? config.getClickItemTag() : config.getClickButtonTag();
        String label = PackageUtils.joinStrings(taskInfo.eventConfig.getClickLabel(),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        final JSONObject eventObj = new JSONObject();
        try {
            eventObj.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), clickPosition);
            // Notification and network state are encoded as 1 for yes and 2 for no, not 1 and 0.
            eventObj.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    DownloadPromptHelper.areNotificationsEnabled2() ? 1 : 2);
            eventObj.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    DownloadUtils.isNetworkConnected(DownloadGlobals.getContext()) ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendNamedEventWithJson(eventTag, label, eventObj, taskInfo);
        // Runs after the event is sent. Only when the label equals this decoded value and a model
        // exists is the download id stored in EventDatabase along with the model's log extra.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(label)
                && taskInfo.model != null) {
            EventDatabase.getInstance().insertRecord(downloadId, taskInfo.model.getLogExtra());
        }
    }

    /**
     * Sends a download-action event labelled by actionType 1 to 5, each picking its own label from
     * the event config. Any other actionType leaves the label null and is still sent.
     */
    public void sendActionEvent(final long downloadId, int actionType, final DownloadInfo downloadInfo) {
        final DownloadTaskInfo taskInfo = AdDownloadCache.getInstance().createDownloadShowInfo(downloadId);
        if (taskInfo.isInvalid()) {
            ExceptionReporter.getInstance().reportError(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        String label = null;
        final JSONObject eventObj = new JSONObject();
        // The task's download id goes into every action event before the type-specific fields.
        PackageUtils.putJsonSafely(eventObj, StringDecoder.decode(new byte[]{}, new byte[]{}), taskInfo.getDownloadId());
        switch (actionType) {
            case 1:
                label = PackageUtils.joinStrings(taskInfo.eventConfig.getStorageDenyLabel(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            case 2:
                label = PackageUtils.joinStrings(taskInfo.eventConfig.getClickStartLabel(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                DownloadJsonHelper.putAdDownloadInfo(downloadInfo, eventObj);
                break;
            case 3:
                label = PackageUtils.joinStrings(taskInfo.eventConfig.getClickPauseLabel(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                DownloadJsonHelper.putDownloadProgressInfo(downloadInfo, eventObj);
                break;
            case 4:
                label = PackageUtils.joinStrings(taskInfo.eventConfig.getClickContinueLabel(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                DownloadJsonHelper.putBaseDownloadInfo(downloadInfo, eventObj);
                break;
            case 5:
                label = PackageUtils.joinStrings(taskInfo.eventConfig.getClickInstallLabel(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // For install clicks, extra rule and download info are added only when
                // downloadInfo is non-null. Any Throwable from them is ignored so the event is
                // still sent.
                try {
                    if (downloadInfo != null) {
                        DownloadJsonHelper.putRuleInfo(eventObj, downloadInfo.getId());
                        com.ss.android.downloadlib.DownloadEventHelper.appendDownloadInfoExtra(eventObj, downloadInfo);
                    }
                } catch (Throwable ignored) {
                }
                break;
        }
        // Passes event type 1, unlike the named-event paths, which end up as type 2.
        logEvent(null, label, eventObj, 0, 1, taskInfo);
    }

    /**
     * Sends an error event with a fixed 0 field plus the exception's code and message when e is
     * present. There is no validity check here; an invalid task info is dropped later in logEvent.
     */
    public void sendErrorEvent(final long downloadId, BaseException e) {
        final DownloadTaskInfo taskInfo = AdDownloadCache.getInstance().createDownloadShowInfo(downloadId);
        final JSONObject eventObj = new JSONObject();
        try {
            eventObj.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            if (e != null) {
                eventObj.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getErrorCode());
                eventObj.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getErrorMessage());
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        sendUnlabeledJsonEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), eventObj, taskInfo);
    }

    /**
     * Reports the outcome of a quick-app launch. Nothing is sent for an invalid task or a model
     * without a quick-app model.
     */
    public void sendQuickAppEvent(final long id, boolean success, int failCode) {
        final DownloadTaskInfo taskInfo = AdDownloadCache.getInstance().createDownloadShowInfo(id);
        if (taskInfo.isInvalid()) {
            ExceptionReporter.getInstance().reportError(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (taskInfo.model.getQuickAppModel() == null) {
            return;
        }

        // Marks an AdDownloadModel with funnel type 3 before sending, so the event's extras
        // reflect that type.
        if (taskInfo.model instanceof AdDownloadModel) {
            ((AdDownloadModel) taskInfo.model).setFunnelType(3);
        }

        JSONObject eventObj = new JSONObject();
        try {
            eventObj.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), failCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // success chooses between two decoded labels; failCode is sent in both cases.
        sendUnlabeledJsonEvent(success ? StringDecoder.decode(new byte[]{}, new byte[]{})
                : StringDecoder.decode(new byte[]{}, new byte[]{}), eventObj, taskInfo);
    }

    /**
     * Sends the start event for a download that has a cached ad model. Downloads without one are
     * ignored.
     */
    public void sendStartEvent(final DownloadInfo downloadInfo) {
        final AdDownloadInfo adDownloadInfo = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }
        try {
            final JSONObject eventObj = new JSONObject();
            DownloadJsonHelper.putBaseDownloadInfo(downloadInfo, eventObj);
            // The display time is stamped before sending, and the model is saved afterwards. Later
            // status events measure their elapsed time from this stamp.
            adDownloadInfo.setDisplayTime(System.currentTimeMillis());
            sendNamedEventWithJson(adDownloadInfo.getEventTag(), StringDecoder.decode(new byte[]{}, new byte[]{}), eventObj, adDownloadInfo);
            AdStore.getInstance().saveAdModel(adDownloadInfo);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends a snapshot of a download's progress and the ad model's state. It is skipped when there
     * is no downloadInfo, no cached ad model, or the model's started flag is set.
     */
    public void sendStatusEvent(final DownloadInfo downloadInfo, BaseException e) {
        if (downloadInfo == null) {
            return;
        }
        final AdDownloadInfo adDownloadInfo = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }
        if (adDownloadInfo.started.get()) {
            return;
        }
        final JSONObject eventObj = new JSONObject();
        try {
            com.ss.android.downloadlib.DownloadEventHelper.appendDownloadInfo(eventObj, downloadInfo);
            eventObj.putOpt(StringDecoder.decode(new byte[]{23, 62, 24, 51, 46, 44, 5, 62, 5, 42, 2}, new byte[]{}), adDownloadInfo.getStatus());
            eventObj.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), adDownloadInfo.getBgUrl());
            eventObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adDownloadInfo.getOpenCount());
            // The progress ratio is written only for a known total size. For example, 50 of 200
            // bytes gives 0.25. A zero total would yield a non-finite double, which JSONObject
            // rejects.
            if (downloadInfo.getTotalBytes() > 0) {
                eventObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }
            eventObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getRealStatus());
            long currentTime = System.currentTimeMillis();
            // Elapsed times are written only when the click or display time has been recorded,
            // that is, when it is positive.
            if (adDownloadInfo.clickTime > 0) {
                eventObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        currentTime - adDownloadInfo.clickTime);
            }
            if (adDownloadInfo.getDisplayTime() > 0) {
                eventObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        currentTime - adDownloadInfo.getDisplayTime());
            }
            eventObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adDownloadInfo.isOpened() ? 1 : 2);
            eventObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DownloadPromptHelper.areNotificationsEnabled2() ? 1 : 2);
            eventObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adDownloadInfo.downloaded.get() ? 1 : 2);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        sendNamedEventWithJson(adDownloadInfo.getEventTag(), StringDecoder.decode(new byte[]{}, new byte[]{}), eventObj, adDownloadInfo);
    }

    /**
     * Sends a download-failure event and updates the cached ad model to match. A missing model is
     * reported; a model whose started flag is set is skipped silently.
     */
    public void sendFailedDownloadEvent(final DownloadInfo downloadInfo, BaseException e) {
        if (downloadInfo == null) {
            return;
        }
        final AdDownloadInfo adDownloadInfo = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (adDownloadInfo == null) {
            ExceptionReporter.getInstance().reportError(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (adDownloadInfo.started.get()) {
            return;
        }
        final JSONObject eventObj = new JSONObject();
        try {
            DownloadJsonHelper.putBaseDownloadInfo(downloadInfo, eventObj);
            com.ss.android.downloadlib.DownloadEventHelper.appendDownloadInfo(eventObj, downloadInfo);
            if (e != null) {
                eventObj.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getErrorCode());
                eventObj.putOpt(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getErrorMessage());
                // The error code and message are also kept on the model, so the save at the end
                // persists them.
                adDownloadInfo.setStatus(e.getErrorCode());
                adDownloadInfo.setErrorMessage(e.getErrorMessage());
            }
            // The open count is incremented before being written, so the event carries the new
            // value. For example, a model at 2 sends 3.
            adDownloadInfo.incrementOpenCount();
            eventObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adDownloadInfo.getOpenCount());
            if (downloadInfo.getTotalBytes() > 0) {
                eventObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }
            eventObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adDownloadInfo.downloaded.get() ? 1 : 2);
            DownloadJsonHelper.putAdModelInfo(adDownloadInfo, eventObj);
            eventObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adDownloadInfo.isOpened() ? 1 : 2);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        sendNamedEventWithJson(adDownloadInfo.getEventTag(), StringDecoder.decode(new byte[]{}, new byte[]{}), eventObj, adDownloadInfo);

        // Saved after sending, so the stored model holds the updated status, message and count.
        AdStore.getInstance().saveAdModel(adDownloadInfo);
    }

    /**
     * The argument becomes the label and the tag is null, so logEvent builds the tag from the
     * model's event tag alone.
     */
    public void sendUnlabeledJsonEvent(String tag, JSONObject eventObj, AdEventModel model) {
        sendNamedEventWithJson(null, tag, eventObj, model);
    }

    public void sendUnlabeledEvent(String tag, AdEventModel adEventModel) {
        sendNamedEvent(null, tag, adEventModel);
    }

    /**
     * Same as sendActionEvent with no DownloadInfo, so only the id and label are sent.
     */
    public void sendDefaultEvent(final long downloadId, int actionType) {
        sendActionEvent(downloadId, actionType, null);
    }

    public void sendRecordEvent(JSONObject jsonObject, @NonNull AdDownloadInfo downloadInfo) {
        sendNamedEventWithJson(downloadInfo.getEventTag(), StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, downloadInfo);
    }

    /**
     * Prefers the cached AdDownloadInfo. Otherwise it builds a task info, which logEvent rejects
     * if it is invalid.
     */
    public void sendEventById(String tag, long downloadId) {
        AdDownloadInfo adDownloadInfo = AdDownloadCache.getInstance().getAdModel(downloadId);
        if (adDownloadInfo != null) {
            sendUnlabeledEvent(tag, adDownloadInfo);
        } else {
            sendUnlabeledEvent(tag, AdDownloadCache.getInstance().createDownloadShowInfo(downloadId));
        }
    }

    /**
     * Same lookup as sendEventById, but an invalid fallback task is reported here and never
     * reaches logEvent.
     */
    public void sendJsonEventById(String tag, JSONObject jsonObject, long downloadId) {
        AdDownloadInfo adDownloadInfo = AdDownloadCache.getInstance().getAdModel(downloadId);
        if (adDownloadInfo != null) {
            sendJsonEvent(tag, jsonObject, adDownloadInfo);
        } else {
            DownloadTaskInfo taskInfo = AdDownloadCache.getInstance().createDownloadShowInfo(downloadId);
            if (taskInfo.isInvalid()) {
                ExceptionReporter.getInstance().reportError(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                sendJsonEvent(tag, jsonObject, taskInfo);
            }
        }
    }

    /**
     * Stores tag under a decoded key in a new object and merges jsonObject into it. The result is
     * sent under a fixed decoded tag and label, so the caller's tag travels only as a field.
     */
    public void sendJsonEvent(String tag, JSONObject jsonObject, AdEventModel model) {
        final JSONObject labelJson = new JSONObject();
        PackageUtils.putJsonSafely(labelJson, StringDecoder.decode(new byte[]{}, new byte[]{}), tag);
        sendNamedEventWithJson(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
                PackageUtils.mergeJson(jsonObject, labelJson), model);
    }

    /**
     * Wraps the model, config and controller in a new DownloadTaskInfo keyed by the model's id, so
     * no cache lookup is needed.
     */
    public void sendModelEvent(String tag, @NonNull DownloadModel downloadModel, @NonNull DownloadEventConfig config,
                               @NonNull DownloadController controller) {
        sendUnlabeledEvent(tag, new DownloadTaskInfo(downloadModel.getId(),
                downloadModel, config, controller));
    }

    public void sendLabelEvent(String label, AdEventModel model) {
        sendJsonEvent(label, (JSONObject) null, model);
    }

    public void sendNamedEvent(String tag, String label, AdEventModel model) {
        sendNamedEventWithJson(tag, label, null, model);
    }

    public void sendNamedEventWithJson(String tag, String label, JSONObject eventObj, AdEventModel model) {
        logEvent(tag, label, eventObj, 0, 0, model);
    }

    // Records how the download of the model was started (its funnel type).
    public void reportFunnel(long modelId, int funnelType) {
        // Only models already in the cache are updated and persisted; an unknown id does nothing.
        AdDownloadInfo info = AdDownloadCache.getInstance().getAdModel(modelId);
        if (info != null) {
            info.setFunnelType(funnelType);
            AdStore.getInstance().saveAdModel(info);
        }
    }

    /**
     * isAd is passed as the event value, so a positive isAd replaces the model's event value. With
     * 0, the model's own value is used.
     */
    public void sendEventWithRecord(String label, int isAd, DownloadTaskInfo info) {
        logEvent(null, label, null, isAd, 0, info);
    }


    /**
     * Holds the single instance, created when this holder class is first initialised.
     */
    public static class SingletonHolder {
        public static AdEventSender AD_EVENT_SENDER = new AdEventSender();

        public static AdEventSender getInstance() {
            return AD_EVENT_SENDER;
        }
    }
}
