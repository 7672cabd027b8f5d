/*
 * Reports download results for ad downloads and, after a cache sync succeeds, re-schedules
 * follow-up tasks. onDownloadResult hands the real status to reportDownloadResult. That method
 * reloads AdDownloadCache from storage, updates and persists the ad model's error code, and sends
 * one JSON event. onSuccess posts a sweep delayed by 5000 ms over every cached ad model. For each
 * model whose setting flag equals 1, the sweep schedules a blocked-install, resume or
 * install-reminder task through DownloadTaskManager, each capped by a counter stored in the
 * download's sp values.
 */
package com.ss.android.downloadlib.action2;

import androidx.annotation.WorkerThread;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdStore;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.appdownloader.depend.DownloadResultListener;
import com.ss.android.socialbase.downloader.depend.IDownloadCacheSyncStatusListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.List;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class DownloadStatusReporter implements DownloadResultListener, IDownloadCacheSyncStatusListener {
    /**
     * The id parameter receives the real status from onDownloadResult, not the download id. The
     * cache is reloaded first so models persisted by an earlier process can be found.
     */
    @WorkerThread
    public void reportDownloadResult(DownloadInfo downloadInfo, int id, boolean resumed){
        AdDownloadCache.getInstance().restoreFromStorage();
        AdDownloadInfo adModel= AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (adModel==null){
            return;
        }
        try {
            // The error code doubles as a dedupe mark. A non-resumed result sets it to -1, so a
            // second non-resumed result returns without reporting. A resumed result with
            // failed-resume count 2 stores 2, which re-arms reporting for the next non-resumed
            // result.
            if (resumed){
                adModel.setErrorCode(downloadInfo.getFailedResumeCount());
            }else {
                if (adModel.getErrorCode()==-1){
                    return;
                }
                adModel.setErrorCode(-1);
            }
            // The model is saved before the JSON is built, so the new error code persists even if
            // building or sending the event throws; the catch below only prints the throwable.
            AdStore.getInstance().saveAdModel(adModel);
            JSONObject object = new JSONObject();
            object.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getId());
            object.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getName());
            object.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getUrl());
            object.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getDownloadTime());
            object.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), id);
            object.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getCurBytes());
            object.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getTotalBytes());
            object.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.isOnlyWifi()?1:0);
            object.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getChunkCount());
            // 1 marks a resumed result, 2 a non-resumed one.
            object.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), resumed ? 1 : 2);
            object.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getFailedResumeCount());
            AdEventSender.getInstance().sendNamedEventWithJson(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}),object,adModel);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }
    @Override
    public void onDownloadResult(DownloadInfo downloadInfo, boolean resumed) {
        if(downloadInfo==null){
            return;
        }
        int id = downloadInfo.getRealStatus();
        reportDownloadResult(downloadInfo,id,resumed);
    }
    @Override
    public void onDownloadListSynced(List<DownloadInfo> list) {
    }
    @Override
    public void onStart() {
    }
    @Override
    public void onSuccess() {
        // Delayed 5000 ms on the library's executor; the sweep runs once per successful sync.
        DownloadExecutors.getInstance().postDelayed(new Runnable(){

            @Override
            public void run() {
                AdDownloadCache.getInstance().restoreFromStorage();
                for (AdDownloadInfo adDownloadInfo : AdDownloadCache.getInstance().getAdModels().values()) {
                    int downloadId  = adDownloadInfo.getDownloadId();
                    // A download id of 0 means no download is bound to the model, so it is
                    // skipped.
                    if(downloadId==0){
                        continue;
                    }
                    DownloadSetting setting = DownloadSetting.obtain(downloadId);
                    // No default is given here, so only an explicit value of 1 enables the sweep
                    // for this download.
                    if(setting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))!=1){
                        continue;
                    }
                    DownloadInfo info=Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                    if(info==null){
                        continue;
                    }
                    // The three branches are exclusive and checked in order. First, installed with
                    // no newer local APK gives the blocked task. Next, real status -2 gives
                    // resume. Last, status -3 with the file present and the app not installed
                    // gives the install reminder.
                    if(PackageUtils.isAdModelInstalled(adDownloadInfo)&&!PackageUtils.isLocalApkNewer(adDownloadInfo.getPackageName())){
                        int installBlockedCount = info.getSpIntVal(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The counter rises only when a task is scheduled, and the limit defaults
                        // to 1. With limit 1, count 0 schedules and stores 1; the next sweep sees
                        // 1 < 1 fail and skips.
                        if (installBlockedCount < setting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1)) {
                            DownloadTaskManager.getInstance().scheduleBlocked(adDownloadInfo);
                            info.setSpValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(installBlockedCount + 1));
                        }
                    }else if(info.getRealStatus()==-2){
                        int reScheduledCount = info.getSpIntVal(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (reScheduledCount < setting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1)) {
                            DownloadTaskManager.getInstance().scheduleResumed(adDownloadInfo);
                            info.setSpValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(reScheduledCount + 1));
                        }
                    }else if (info.getRealStatus()==-3&& DownloadUtils.isFileDownloaded(info) && !PackageUtils.isAdModelInstalled(adDownloadInfo)){
                        int installNotNowCount = info.getSpIntVal(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (installNotNowCount < setting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1)) {
                            DownloadTaskManager.getInstance().scheduleIfNotInstalledNow(adDownloadInfo);
                            info.setSpValue(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(installNotNowCount + 1));
                        }
                    }
                }
            }
        },5000L);
    }
}
