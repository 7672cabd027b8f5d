/*
 * Reports, through AdEventSender, how much storage a cleanup freed for an ad download, controlled
 * by two per-download DownloadSetting values. getInstance lazily builds one shared instance using
 * double-checked locking on the volatile field. reportCleanSize reads the two settings, computes
 * the size difference and sends an event whose payload holds that difference, the after value and
 * a constant 1.
 */
package com.ss.android.downloadlib.addownload.cache;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class DiskCleanStats {

    /**
     * Volatile, so a thread that sees a non-null value in the double-checked getInstance also sees
     * a fully built object.
     */
    public static volatile DiskCleanStats instance;

    public static DiskCleanStats getInstance() {
        if (instance == null) {
            synchronized (InstalledAppMatcher.class) {
                if (instance == null) {
                    instance = new DiskCleanStats();
                }
            }
        }
        return instance;
    }

    public void reportCleanSize(int beforeSize, int afterSize, AdDownloadInfo adModel) {
        if (adModel == null) {
            return;
        }
        DownloadSetting setting = DownloadSetting.obtain(adModel.getDownloadId());
        // A setting value of 0, which is also the default when the key is unset, turns reporting
        // off for this download.
        if (setting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 0) {
            return;
        }
        // Example: beforeSize 1000 and afterSize 1800 give 800, which passes the default threshold
        // of 500. An event is sent only when beforeSize is positive and the difference is strictly
        // above the threshold.
        int cleanSize = afterSize - beforeSize;
        if (beforeSize > 0
                && cleanSize > setting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 500)) {
            JSONObject extra = new JSONObject();
            try {
                extra.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cleanSize);
                extra.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), afterSize);
                extra.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventSender.getInstance()
                    .sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra, adModel);
        }
    }
}
