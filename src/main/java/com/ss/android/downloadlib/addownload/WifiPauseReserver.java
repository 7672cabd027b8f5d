/*
 * Decides whether a download that is not on Wi-Fi should offer the user a reservation to pause
 * until Wi-Fi is available, and if so opens a dialog for that choice. tryReservePauseOnWifi checks
 * its inputs, logs an event carrying the setting flag, and then returns false at the first check
 * that fails. Before it starts the dialog through TTDelegateActivity, it stores a one-shot
 * ActionListener in a static field. Either dialog answer clears that field, looks up the download
 * again by id, and ends by calling callback.proceed.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.dialog.ActionListener;
import com.ss.android.downloadlib.addownload.strategy.DownloadCallback;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.installhook.DownloadSettings;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class WifiPauseReserver
{

    /**
     * Holds the listener for the pending dialog, shared across the whole process. Only one
     * reservation can wait at a time, and a later call overwrites an earlier one.
     */
    public static ActionListener listener;

    public WifiPauseReserver()
    {
    }

    public static ActionListener getListener()
    {
        return listener;
    }

    public static void setListener(ActionListener actionlistener)
    {
        listener = actionlistener;
    }

    /**
     * Accepts the status codes 1 to 5, 7 and 8. For example, 6 returns false, and so do 0,
     * negative codes and anything above 8.
     */
    public static boolean isReservableStatus(int i)
    {
        if (i != 1 && i != 2 && i != 3 && i != 4 && i != 5 && i != 7 && i != 8)
        {
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * A false result means no dialog was shown, so the caller must carry on by itself. A true
     * result means callback.proceed will run later from the listener, not during this call.
     */
    public static boolean tryReservePauseOnWifi(final AdDownloadInfo adInfo, final DownloadInfo downloadInfo, int i, final DownloadCallback callback)
    {
        int downloadId;
        boolean flag;
        if (adInfo == null)
        {
            ExceptionReporter.getInstance().reportError(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            return false;
        }
        if (downloadInfo == null)
        {
            ExceptionReporter.getInstance().reportError(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            return false;
        }
        downloadId = downloadInfo.getId();
        flag = DownloadSettings.isPauseReserveOnWifiEnabled(adInfo);
        // The event is sent before the flag is checked, so it is logged on every call with
        // non-null inputs, whether reservation is enabled or not.
        JSONObject jsonobject = new JSONObject();
        try
        {
            jsonobject.putOpt(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), flag ? 1 : 0);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        AdEventSender.getInstance().sendUnlabeledJsonEvent(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), jsonobject, adInfo);
        if (!flag)
        {
            return false;
        }
        if (!isReservableStatus(i)) // 当前下载状态
        {
            return false;
        }
        // On Wi-Fi there is nothing to reserve, so the caller continues right away.
        if (DownloadUtils.isWifi(DownloadGlobals.getContext()))
        {
            return false;
        }
        // Skips downloads already reserved, so the user is not asked twice.
        if (downloadInfo.hasPauseReservedOnWifi())
        {
            return false;
        }
        // The listener must be in place before the dialog starts, because the dialog's buttons
        // reach it only through the static field.
        setListener(new ActionListener() {
            @Override
            public void onNegative() {
                setListener(null);
                // The download is looked up fresh by id. If the record is gone, the state change
                // is skipped, but the callback still proceeds.
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                if(downloadInfo != null) {
                    downloadInfo.stopPauseReserveOnWifi();
                }
                AdEventSender.getInstance().sendUnlabeledEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo);
                callback.proceed(adInfo);
            }
            @Override
            public void onPositive() {
                setListener(null);
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
                if(downloadInfo != null) {
                    downloadInfo.startPauseReserveOnWifi();
                    // Retry scheduling runs only after the reservation flag is set. The event is
                    // sent only when the record exists.
                    RetryScheduler.getInstance().tryStartScheduleRetry(downloadInfo);
                    AdEventSender.getInstance().sendUnlabeledEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo);
                }
                callback.proceed(adInfo);
            }
        });
        TTDelegateActivity.startShowDialog(adInfo);
        return true;
    }
}
