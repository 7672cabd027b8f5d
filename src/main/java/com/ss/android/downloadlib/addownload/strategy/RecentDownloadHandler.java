/*
 * Claims a download when a settings flag is on and the time since the info's expire time is within
 * a per-download limit. When it claims one, it sends a JSON event and returns true without calling
 * proceed, so dispatch ends there and the download does not continue through the chain.
 */
package com.ss.android.downloadlib.addownload.strategy;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class RecentDownloadHandler implements DownloadHandler {

    /**
     * Only a stored value of exactly 1 enables the handler, and an absent key counts as off.
     */
    private boolean isEnabled(int settingId) {
        DownloadSetting downloadSetting = DownloadSetting.obtain(settingId);
        return downloadSetting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
    }

    /**
     * Defaults to 300, and the value is compared unchanged with a difference measured in
     * milliseconds.
     */
    private long getTimeoutMillis(int settingId) {
        DownloadSetting downloadSetting = DownloadSetting.obtain(settingId);
        return downloadSetting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 300);
    }

    @Override
    public boolean handle(AdDownloadInfo adInfo, int downloadStatus, DownloadCallback downloadCallback) {
        if (adInfo == null) {
            return false;
        }
        if (!isEnabled(adInfo.getDownloadId())) {
            return false;
        }
        long expireTime = adInfo.getExpireTime();
        // An expire time in the future makes this negative, which always falls within the limit.
        long timeDuration = System.currentTimeMillis() - expireTime;
        long timeLimit = getTimeoutMillis(adInfo.getDownloadId());
        // For example, with the default limit of 300, a difference of 1000 declines and a
        // difference of 200 claims the download.
        if (timeDuration > timeLimit) {
            return false;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendJsonEvent(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra, adInfo);
        // proceed is never called here, so claiming halts the download flow.
        return true;
    }
}
