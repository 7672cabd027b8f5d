/*
 * Turns download-engine callbacks into ad bookkeeping and event reports. Each id-based callback
 * uses the application context kept by the constructor to fetch the DownloadInfo from Downloader.
 * Where needed, it then resolves the matching AdDownloadInfo from AdDownloadCache and forwards
 * both to event senders, the intercept scheduler or DownloadCleaner. Install checks are delegated
 * to DownloadCleaner and to the permission checker held in DownloadGlobals.
 */
package com.ss.android.downloadlib.action2;

import android.content.Context;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadEventHelper;
import com.ss.android.downloadlib.DownloadTaskRegistry;
import com.ss.android.downloadlib.addownload.DownloadCleaner;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.DownloadInterceptHandler;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.socialbase.appdownloader.DownloadDeleteHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class DownloadEventHandler implements DownloadDeleteHandler {
    /**
     * Application context, not the caller's context, so the handler can outlive the component that
     * built it; every callback that reads it returns early when it is null.
     */
    public Context appContext;
    public DownloadEventHandler(Context context){
        appContext =context.getApplicationContext();
    }
    /**
     * The first parameter is used as the download id. Nothing is reported unless the download
     * exists, its status is not 0 and an ad model is cached for it.
     */
    @Override
    public void onDownloadEvent(int status, int type, String s, int v, long l) {
        if (appContext==null){
            return;
        }
        DownloadInfo downloadInfo= Downloader.getInstance(appContext).getDownloadInfo(status);
        if (downloadInfo==null||downloadInfo.getStatus()==0){
            return;
        }
        AdDownloadInfo adModel= AdDownloadCache.getInstance().findAdModel(downloadInfo);
        if (adModel==null){
            return;
        }
        // The type picks which event to send; types other than 1, 3, 5, 6 and 7 fall through and
        // report nothing.
        switch (type){
            case 1:
                DownloadEventHelper.sendDownloadEvent(downloadInfo,adModel);
                // The intercept check is scheduled only when the download's mime type equals this
                // decoded constant, after the download event has already been sent.
                if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(downloadInfo.getMimeType())){
                    DownloadInterceptHandler.getInstance().scheduleCheck(downloadInfo,adModel.getAdId(),adModel.getExtraValue(),adModel.getPackageName(),downloadInfo.getTitle(),adModel.getLogExtra(),downloadInfo.getTargetFilePath());
                }
                break;
            case 3:
                // Only type 3 adds the download's own fields, collected into a fresh JSON object,
                // to the named event.
                JSONObject extra= DownloadEventHelper.appendDownloadInfo(new JSONObject(),downloadInfo);
                AdEventSender.getInstance().sendNamedEventWithJson(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}),extra,adModel);
                break;
            case 5:
                AdEventSender.getInstance().sendNamedEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}),adModel);
                break;
            case 6:
                AdEventSender.getInstance().sendNamedEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}),adModel);
                break;
            case 7:
                AdEventSender.getInstance().sendNamedEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),ByteStringDecoder.decode(new byte[]{}, new byte[]{}),adModel);
                break;
        }
    }

    /**
     * The first int is the download id. Only a download in status -3 takes the received package
     * name (s1) before DownloadCleaner.cancelDownload runs; any other status is ignored.
     */
    @Override
    public void onPackageNameReceived(int i, int i1, String s, String s1, String s2) {
        if (appContext==null){
            return;
        }
        DownloadInfo downloadInfo= Downloader.getInstance(appContext).getDownloadInfo(i);
        if (downloadInfo!=null&&downloadInfo.getStatus()==-3){
            downloadInfo.setPackageName(s1);
            DownloadCleaner.getInstance().cancelDownload(appContext,downloadInfo);
        }
    }
    @Override
    public void handleOpenUrl(Context context, String s) {
        // The passed context is not used; the URL goes straight to the helper singleton.
        DownloadEventHelper.getInstance().openUrl(s);
    }
    @Override
    public void onDownloadInterrupted(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        // The task registry is notified before either event is sent.
        DownloadTaskRegistry.getInstance().onInterrupted(downloadInfo);
        DownloadSetting setting = DownloadSetting.obtain(downloadInfo.getId());
        // The setting defaults to 1, so a download with no value sends a status event. Any other
        // value sends a failed-download event instead; both carry error code 1012 with an empty
        // message.
        if (setting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1) {
            AdEventSender.getInstance().sendStatusEvent(downloadInfo, new BaseException(1012, ""));
        } else {
            AdEventSender.getInstance().sendFailedDownloadEvent(downloadInfo, new BaseException(1012, ""));
        }
    }
    @Override
    public boolean isInstallEnabled() {
        return DownloadCleaner.getInstance().isEnabled();
    }
    @Override
    public boolean handleInstallPermission(int i, boolean b) {
        // With no checker registered, install permission is reported as not granted.
        if (DownloadGlobals.getInstallPermissionChecker()!=null){
            return DownloadGlobals.getInstallPermissionChecker().check(b);
        }
        return false;
    }
}
