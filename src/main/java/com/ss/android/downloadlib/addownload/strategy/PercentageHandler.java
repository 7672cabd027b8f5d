/*
 * Pauses a download that has passed a configured share of its bytes and asks the user about it.
 * handle works out a scaled integer percentage and compares it with a per-download threshold. Past
 * the threshold, it stores a listener in the static slot, opens a pause dialog and marks the info
 * canceled. Only a negative answer resumes the chain by calling proceed, and both answers log an
 * event and clear the slot.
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

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class PercentageHandler implements DownloadHandler {

    /**
     * Holds the listener for the dialog that is showing, read through getCallback and cleared by
     * either answer.
     */
    public static ActionListener callback;

    /**
     * Falls back to 50 percent when the setting is absent.
     */
    private int getThresholdPercent(int settingId) {
        DownloadSetting downloadSetting = DownloadSetting.obtain(settingId);
        return downloadSetting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 50);
    }

    public static ActionListener getCallback() {
        return callback;
    }

    /**
     * Returns the value just stored, so callers can assign and read in one step.
     */
    public static ActionListener setCallback(ActionListener callback) {
        PercentageHandler.callback = callback;
        return PercentageHandler.callback;
    }

    /**
     * Both the settings flag, which must be exactly 1, and the info's own enabled state have to
     * hold.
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
        // handle sets this flag when it shows the dialog, so each info object gets at most one
        // pause prompt.
        if (adInfo.isCanceled()) {
            return false;
        }
        if (!isSettingEnabled(adInfo)) {
            return false;
        }
        DownloadInfo downloadModel = InstallTracker.getInstance((Context) null).getDownloadInfo(adInfo.getDownloadId());
        if (downloadModel == null) {
            return false;
        }
        long curBytes = downloadModel.getCurBytes();
        long totalBytes = downloadModel.getTotalBytes();
        // Unknown or empty sizes give no meaningful percentage, and this check also keeps the
        // division below from hitting zero.
        if (curBytes <= 0 || totalBytes <= 0) {
            return false;
        }
        // Computed in long, so large files don't overflow. For example, 60 MiB of 100 MiB gives
        // 6000/100 = 60.
        long percent = curBytes * 100 / totalBytes;
        // The scaled value is used both for the threshold test and in the dialog text.
        percent = ProgressScaler.scaleProgress(downloadModel.getId(), (int) percent);
        final int threshold = getThresholdPercent(adInfo.getDownloadId());
        // The test is strict, so with the default of 50 the dialog appears at 51 percent but not
        // at 50.
        if (percent > threshold) {
            // Replaces any earlier listener, and it captures adInfo and downloadCallback for the
            // answer.
            callback = new ActionListener() {
                @Override
                public void onPositive() {
                    // Clearing the static slot first lets the listener, and the objects it
                    // captured, be released.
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
                    // Only the negative answer resumes the download flow. A positive answer logs
                    // its event and stops there.
                    downloadCallback.proceed(adInfo);
                }
            };
            TTDelegateActivity.startPauseDialog(adInfo,
                    String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), (int) percent),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            adInfo.setCanceled(true);
            // Returning true keeps dispatch from calling proceed while the dialog is pending.
            return true;
        }
        return false;
    }
}
