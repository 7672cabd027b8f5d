/*
 * Checks what happened to a downloaded ad app after a delay. If the package is installed, or the
 * file is missing, or the app is pending, it reports that outcome; otherwise it starts the
 * install. scheduleCheck builds an AdRecord and posts message 200 to a main-looper handler, and
 * handleMessage passes the record to handleDownloadMessage. In that message, arg1 equal to 2 marks
 * the check posted by the ROM-specific branch, which adds an exception report. The shared
 * lastCheckTime keeps general checks spaced apart.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdRecord;
import com.ss.android.downloadlib.addownload.dialog.DownloadResumeManager;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.installhook.DownloadMessageHandler;
import com.ss.android.downloadlib.installhook.DownloadSettings;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.check.RomUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.SystemUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class DownloadInterceptHandler implements DownloadMessageHandler.HandlerCallback {

    /**
     * Epoch milliseconds given to the most recently scheduled general check; it can lie in the
     * future when the spacing rule pushed a check back.
     */
    public long lastCheckTime;
    public static final String EMPTY_STRING = "";
    public static DownloadInterceptHandler instance;
    public DownloadMessageHandler handler;

    /**
     * Lazily creates the shared instance, checking null again inside the class lock so that racing
     * first calls build only one handler.
     */
    public static DownloadInterceptHandler getInstance() {
        if (instance == null) {
            synchronized (DownloadInterceptHandler.class) {
                if (instance == null) {
                    instance = new DownloadInterceptHandler();
                }
            }
        }
        return instance;
    }

    public DownloadInterceptHandler() {
        // Because the handler is built on the main looper, every check runs on the main thread,
        // whichever thread calls scheduleCheck.
        this.handler = new DownloadMessageHandler(Looper.getMainLooper(), this);
    }

    /**
     * flag is the message's arg1: 2 adds an exception report and a named event before the outcome
     * events, while other values such as the default 0 go straight to them.
     */
    private void handleDownloadMessage(AdRecord adRecord, int flag) {
        if (DownloadGlobals.getCheckInterceptor() == null) {
            return;
        }
        // A missing interceptor, or one asking to intercept, suppresses the whole check.
        if (DownloadGlobals.getCheckInterceptor().shouldIntercept() == true) {
            return;
        }
        if (adRecord == null) {
            return;
        }

        if (flag == 2) {
            AdDownloadInfo adDownloadInfo = AdDownloadCache.getInstance().getAdModel(adRecord.modelId);

            // errorCode stays -1 only if a json.put throws before an outcome is chosen; installed
            // gives 4, otherwise 5.
            int errorCode = -1;
            JSONObject json = new JSONObject();
            try {
                json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (PackageUtils.isPackageInstalled(DownloadGlobals.getContext(), adRecord.url)) {
                    json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    errorCode = 4;

                } else {
                    json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    errorCode = 5;
                }
            } catch (Exception e) {
            }
            BaseException baseException = new BaseException(errorCode, json.toString());
            DownloadGlobals.getDownloadMonitor().monitorException(null, baseException, errorCode);
            AdEventSender.getInstance().sendNamedEventWithJson(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), json, adDownloadInfo);
        }

        // Exactly one of four events is sent: installed, file missing, package pending in the
        // resume manager, or else the file exists and is not pending, so an install starts for
        // adId cast to int.
        if (PackageUtils.isPackageInstalled(DownloadGlobals.getContext(), adRecord.url)) {
            AdEventSender.getInstance().sendEventById(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adRecord.modelId);
        } else {
            if (!PackageUtils.fileExists(adRecord.appName)) {
                AdEventSender.getInstance().sendEventById(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adRecord.modelId);
            } else if (DownloadResumeManager.getInstance().isPendingPackage(adRecord.url)) {
                AdEventSender.getInstance().sendEventById(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adRecord.modelId);
            } else {
                AdEventSender.getInstance().sendEventById(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adRecord.modelId);
                AppDownloadManager.startInstall(DownloadGlobals.getContext(), (int) adRecord.adId);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 200 is handled; other messages are ignored.
        if (msg.what == 200) {
            handleDownloadMessage((AdRecord) msg.obj, msg.arg1);
        }
    }

    /**
     * At most one check is posted per call: either the ROM-specific one with arg1 2, or the
     * general one below with arg1 0.
     */
    public void scheduleCheck(@NonNull DownloadInfo downloadInfo, long adId, long modelId, String url, String appName, String pkgName, String logExtra) {
        AdRecord adRecord = new AdRecord(downloadInfo.getId(), adId, modelId, url, appName, pkgName, logExtra);

        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadInfo.getId());
        // The per-download setting defaults to 1, so the ROM-specific branch runs only when it is
        // configured to 0.
        int enable = downloadSetting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        if (enable == 0) {
            boolean isRomA = RomUtils.isFlagRomC() || RomUtils.isFlagRomA();
            boolean serviceExists = isRomA && SystemUtils.checkServiceExists(DownloadGlobals.getContext(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            if (isRomA && serviceExists) {
                Object object = downloadInfo.getTempCacheData().get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

                // A true flag in the download's temp cache posts a check with arg1 2 after the
                // configured delay (default 60000 ms) and skips the general scheduling.
                if (DownloadUtils.getBoolean(object, false)) {
                    Message message = handler.obtainMessage(200, adRecord);
                    message.arg1 = 2;
                    long delay = downloadSetting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 60000);

                    handler.sendMessageDelayed(message, delay);
                    return;
                }

                // Otherwise the failure is reported now with code 5, and the general path below
                // still runs.
                AdDownloadInfo adDownloadInfo = AdDownloadCache.getInstance().getAdModel(adRecord.modelId);

                int errorCode = -1;
                JSONObject json = new JSONObject();
                try {
                    json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    json.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    errorCode = 5;
                } catch (Exception e) {

                }
                BaseException baseException = new BaseException(errorCode, json.toString());
                DownloadGlobals.getDownloadMonitor().monitorException(null, baseException, errorCode);
                AdEventSender.getInstance()
                        .sendNamedEventWithJson(ByteStringDecoder.decode(new byte[]{},
                                new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), json, adDownloadInfo);
            }
        }

        // With the global switch off, no general check is posted.
        if (!DownloadSettings.isGlobalEnabled()) {
            return;
        }

        // Keep consecutive checks at least the configured interval apart
        long elapsed = System.currentTimeMillis() - this.lastCheckTime;
        // The base delay is the timeout; any spacing wait is added on top of it.
        long interval = DownloadSettings.getTimeoutMs();
        long now;
        // Example: interval 10000, timeout 3000, last check 4000 ms ago gives a wait of 6000, so
        // the message is delayed 9000 ms and lastCheckTime is set 6000 ms ahead.
        if (elapsed < DownloadSettings.getIntervalMs()) {
            long wait = DownloadSettings.getIntervalMs() - elapsed;
            interval += wait;
            now = System.currentTimeMillis() + wait;
        } else {
            now = System.currentTimeMillis();
        }
        // Storing the shifted time rather than the real call time queues back-to-back calls one
        // interval apart each.
        this.lastCheckTime = now;
        // obtainMessage leaves arg1 at 0, so this check skips the exception report in
        // handleDownloadMessage.
        this.handler.sendMessageDelayed(this.handler.obtainMessage(200, adRecord), interval);
    }
}
