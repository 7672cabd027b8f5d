/*
 * Forwards download-monitor events to the ad event sender, only for downloads that exist and have
 * a cached ad model. Both callbacks treat the int argument as a download id. They resolve it to a
 * DownloadInfo through the Downloader singleton, using the global context, and then look up the ad
 * model in AdDownloadCache. onEvent may enrich the JSON payload for one event name before sending.
 * onUnityEvent passes the payload through unchanged to a different sender method.
 */
package com.ss.android.downloadlib.action2;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadEventHelper;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.InnerEventListener;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class q implements InnerEventListener {
    @Override
    public void onEvent(int i, String str, JSONObject jSONObject) {
        // An unknown download id gives null here, and the event is dropped without any report.
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(i);
        if (downloadInfo != null) {
            AdDownloadInfo findAdModel = AdDownloadCache.getInstance().findAdModel(downloadInfo);
            if (findAdModel != null) {
                // One event type gets the download details and an extra value of the ad model added
                if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(str)) {
                    // The payload is replaced by whatever ensureJsonObject returns, so the event
                    // sent below carries that object, which need not be the caller's instance.
                    jSONObject = PackageUtils.ensureJsonObject(jSONObject);
                    DownloadEventHelper.appendDownloadInfo(jSONObject, downloadInfo);
                    PackageUtils.putJsonSafely(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(findAdModel.getExtraValue()));
                }
                // Every event name reaches this send once an ad model is found, whether or not it
                // was enriched above.
                AdEventSender.getInstance().sendJsonEvent(str, jSONObject, findAdModel);
            }
        }
    }

    @Override
    public void onUnityEvent(int i, String str, JSONObject jSONObject) {
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(i);
        if (downloadInfo != null) {
            AdDownloadInfo findAdModel = AdDownloadCache.getInstance().findAdModel(downloadInfo);
            if (findAdModel != null) {
                // Unlike onEvent, no download details are added, and the unlabeled send variant is
                // used.
                AdEventSender.getInstance().sendUnlabeledJsonEvent(str, jSONObject, findAdModel);
            }
        }
    }
}
