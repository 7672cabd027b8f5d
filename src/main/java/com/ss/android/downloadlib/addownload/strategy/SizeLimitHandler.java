/*
 * Offers a finish dialog for downloads whose total size is within a configured megabyte limit.
 * handle scales the current byte count, checks the total against the limit and stores a listener
 * in the static slot. It then shows the remaining size, formatted by formatSize, in the dialog and
 * marks the info complete so this happens once. Only a negative answer calls proceed, and both
 * answers send an event and clear the slot.
 */
package com.ss.android.downloadlib.addownload.strategy;

import android.content.Context;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadlib.InstallTracker;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.ProgressScaler;
import com.ss.android.downloadlib.addownload.dialog.ActionListener;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.installhook.DownloadSettings;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class SizeLimitHandler implements DownloadHandler {

    /**
     * Holds the listener for the showing finish dialog, and either answer clears it.
     */
    public static ActionListener callback;

    /**
     * Reads a megabyte count, 100 by default, and converts it to bytes: 100 becomes 104,857,600.
     */
    private int getMaxSizeBytes(int settingId) {
        int sizeLimitMb = DownloadSetting.obtain(settingId)
                .optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 100);
        // The product uses int arithmetic, so it only fits for limits up to 2047.
        return 1024 * 1024 * sizeLimitMb;
    }

    public static ActionListener getCallback() {
        return callback;
    }

    public static ActionListener setCallback(ActionListener callback) {
        SizeLimitHandler.callback = callback;
        return SizeLimitHandler.callback;
    }

    /**
     * Values of at least 1 GiB or 1 MiB are divided with integer division, which truncates:
     * 1,572,864 bytes gives 1 MiB, not 1.5. Smaller values are shown as a fraction of a MiB
     * through the DecimalFormat pattern, so 524,288 bytes gives 0.5.
     */
    public static String formatSize(long size) {
        String suffix;
        DecimalFormat decimalFormat = new DecimalFormat(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (size >= 1 << 30) {
            suffix = size / (1 << 30) + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (size >= 1 << 20) {
            suffix = size / (1 << 20) + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            suffix = decimalFormat.format((float)size / (1 << 20)) + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return suffix;
    }

    /**
     * Both the settings flag, which must be exactly 1, and the info's enabled state must hold.
     */
    private boolean isSettingEnabled(AdEventModel adInfo) {
        DownloadSetting setting = DownloadSettings.getSettingFor(adInfo);
        if (setting.optInt(ByteStringDecoder.decode(new byte[]{},
                new byte[]{}), 0) != 1) {
            return false;
        }
        return adInfo.isEnabled();
    }

    @Override
    public boolean handle(AdDownloadInfo adInfo, int downloadStatus, final DownloadCallback downloadCallback) {
        if (adInfo == null) {
            return false;
        }
        // handle sets this flag at the end, so each info object triggers the dialog at most once.
        if (adInfo.isComplete()) {
            return false;
        }
        if (!isSettingEnabled(adInfo)) {
            return false;
        }
        DownloadInfo downloadModel = InstallTracker.getInstance((Context) null).getDownloadInfo(adInfo.getDownloadId());
        if (downloadModel == null) {
            return false;
        }
        // Only the current count is scaled, and the total stays raw for the limit test and the
        // remaining-size math.
        long curBytes = ProgressScaler.scaleBytes(
                downloadModel.getId(), downloadModel.getCurBytes(), downloadModel.getTotalBytes());
        long totalBytes = downloadModel.getTotalBytes();
        if (curBytes <= 0 || totalBytes <= 0) {
            return false;
        }
        final long maxSizeBytes = getMaxSizeBytes(adInfo.getDownloadId());
        // Only downloads at or under the limit trigger the dialog. With the default limit, 80 MiB
        // triggers it and 150 MiB passes through.
        if (totalBytes > maxSizeBytes) {
            return false;
        }
        // Replaces any earlier listener, and it captures adInfo and downloadCallback for the
        // user's answer.
        callback = new ActionListener() {
            @Override
            public void onPositive() {
                setCallback(null);
                JSONObject extra = new JSONObject();
                try {
                    extra.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    extra.putOpt(ByteStringDecoder.decode(new byte[]{},
                            new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventSender.getInstance().sendJsonEvent(
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra, adInfo);
            }

            @Override
            public void onNegative() {
                setCallback(null);
                JSONObject extra = new JSONObject();
                try {
                    extra.putOpt(ByteStringDecoder.decode(new byte[]{},
                            new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    extra.putOpt(ByteStringDecoder.decode(new byte[]{},
                            new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventSender.getInstance().sendJsonEvent(
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra, adInfo);
                // Only the negative answer lets the download flow continue. The positive path only
                // logs.
                downloadCallback.proceed(adInfo);
            }
        };
        // Uses the scaled current count. For example, a 10 MiB total with 4 MiB scaled leaves 6
        // MiB, which formatSize shows as 6 plus its suffix.
        long remainBytes = (totalBytes - curBytes);
        String remainSize = formatSize(remainBytes);
        TTDelegateActivity.startFinishDialog(adInfo,
                String.format(ByteStringDecoder.decode(new byte[]{},
                new byte[]{}), remainSize),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        adInfo.setComplete(true);
        // Returning true stops dispatch from calling proceed while the dialog waits for an answer.
        return true;
    }
}
