/*
 * Listens for reserve-wifi status changes. For each change it looks up the cached ad record for
 * the download and sends an event holding the new and old status, passing the looked-up record as
 * is.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class WifiStatusReporter implements IReserveWifiStatusListener {

    public WifiStatusReporter() {
    }

    @Override
    public void onStatusChanged(DownloadInfo downloadInfo, int oldStatus, int newStatus) {
        AdDownloadInfo adDownloadInfo = AdDownloadCache.getInstance().findAdModel(downloadInfo);

        JSONObject extraJsonObject = new JSONObject();
        try {
            // A JSONException is printed and the event is still sent with whatever keys were
            // added.
            extraJsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), newStatus);
            extraJsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), oldStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extraJsonObject, adDownloadInfo);
    }

}
