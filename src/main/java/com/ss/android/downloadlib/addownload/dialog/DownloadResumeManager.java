/*
 * Offers a one-time dialog that prompts the user to install a package that finished downloading
 * but is still not installed. Records added through putDownloadModel live in mPendingModels and
 * are persisted through DownloadStore. On the main thread, checkAndShow picks the newest
 * qualifying successful download with findLatestSuccessInfo and hands it, along with the pending
 * records, to tryShowDialog. The winning candidate goes to startResumeDialog, which wipes the
 * in-memory records, the stored records and the install-tracker records, shows the dialog and sets
 * mShown. The open dialog stores its package in mPendingPackage, which isPendingPackage and
 * clearPendingPackage read and reset.
 */
package com.ss.android.downloadlib.addownload.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.ss.android.download.api.model.DialogModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.InstallTracker;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdRecord;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.installhook.EventReporter;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.util.codec.u936u930u924_2;

/**
 * 对已下载完成但尚未安装的安装包弹窗提示，引导用户继续安装。
 */
public class DownloadResumeManager {
    /**
     * Tag passed to every EventReporter.report call in this class.
     */
    public static final String LOG_TAG = "";

    /**
     * Persistence for mPendingModels: read once in the constructor, rewritten by each
     * putDownloadModel call and cleared by startResumeDialog.
     */
    public DownloadStore mStore;
    /**
     * Copy-on-write list, so the iterator in tryShowDialog works on a snapshot and is not
     * disturbed when startResumeDialog clears the list inside that loop.
     */
    @NonNull
    public CopyOnWriteArrayList<AdRecord> mPendingModels;                                    // 保存下载任务的列表
    /**
     * Holds the shown record's url field while a dialog is open, and becomes an empty string after
     * a negative click or a cancel.
     */
    public String mPendingPackage;                                                 // 当前弹窗对应的包名

    public static DownloadResumeManager instance;
    /**
     * Set by startResumeDialog and not reset anywhere in this class, so checkAndShow shows at most
     * one dialog per instance.
     */
    public boolean mShown = false;

    /**
     * Creates the shared instance on the first call, with an unsynchronized null check.
     */
    public static DownloadResumeManager getInstance() {
        if (instance == null) {
            instance = new DownloadResumeManager();
        }
        return instance;
    }

    public DownloadResumeManager() {
        mStore = new DownloadStore();
        // Reloads saved records so that pending items outlive the process.
        mPendingModels = mStore.load(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
    }

    private void showConfirmDialog(final Context context, final AdRecord model, final DismissCallback callback, final boolean isAppVisible) {
        // The dialog's events need the cached ad model looked up by modelId. If it is missing, an
        // error is reported and nothing is shown, even though startResumeDialog has already
        // cleared every record.
        final AdDownloadInfo adInfo = AdDownloadCache.getInstance().getAdModel(model.modelId);
        if (adInfo == null) {
            ExceptionReporter.getInstance().reportError(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            return;
        }

        // The title and negative text depend on isAppVisible. When hidden, the negative text
        // formats the host app's label, resolved from its labelRes. Because the dialog is not
        // cancelable, it closes only through its buttons.
        DownloadGlobals.getDialogHelper().showDialog(new DialogModel.Builder(context)
                .setTitle(isAppVisible ? u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) : u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))
                .setMessage(String.format(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), TextUtils.isEmpty(model.logExtra) ? u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) : model.logExtra))
                .setPositiveText(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))
                .setNegativeText(isAppVisible ? u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) : String.format(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), context.getResources().getString(context.getApplicationContext().getApplicationInfo().labelRes)))
                .setCancelable(false)
                .setIcon(PackageUtils.getArchiveIcon(context, model.appName))
                .setListener(new DialogModel.Listener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                // Reports the click, cancels the notification whose id is adId narrowed to int,
                // and dismisses. mPendingPackage stays set here.
                AdEventSender.getInstance().sendUnlabeledEvent(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), adInfo);
                AppDownloadManager.cancelNotification(context, (int) model.adId);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                // Reports the click, notifies the caller's callback if one was given, resets the
                // pending package and dismisses.
                AdEventSender.getInstance().sendUnlabeledEvent(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), adInfo);
                if (callback != null) {
                    callback.onDismiss();
                }
                // An empty argument makes clearPendingPackage reset unconditionally.
                clearPendingPackage("");
                dialog.dismiss();
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                clearPendingPackage("");
            }
        }).setType(1).build());
        // The shown event and mPendingPackage are only set after showDialog returns.
        AdEventSender.getInstance().sendUnlabeledEvent(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), adInfo);
        mPendingPackage = model.url;
    }

    /**
     * 从最近的记录开始，查找未安装且安装包仍存在的任务并弹窗
     */
    private boolean tryShowDialog(Activity topActivity, final DownloadInfo info, final boolean isAppVisible, final DismissCallback callback) {
        try {
            // There is neither a fresh download nor a stored record to offer.
            if (info == null && mPendingModels.isEmpty()) {
                return false;
            }

            if (topActivity == null || topActivity.isFinishing()) {
                return false;
            }
            // With no stored records, the latest download is offered directly.
            if (info != null && mPendingModels.isEmpty()) {
                AdRecord model = new AdRecord(info.getId(), 0, 0, info.getPackageName(), info.getTitle(), null, info.getTargetFilePath());
                startResumeDialog(topActivity, model, isAppVisible, callback);
                return true;
            }
            boolean processResume = false;
            // When info is null, modifyTime stays 0, so any existing record file passes the
            // comparison below and the else branch, which dereferences info, runs only with a
            // non-null info.
            long modifyTime = 0;
            if (info != null) {
                modifyTime = new File(info.getTargetFilePath()).lastModified();
            }
            // Starts past the last element so that records appended most recently are visited
            // first.
            final ListIterator<AdRecord> iterator = mPendingModels.listIterator(mPendingModels.size());
            while (iterator.hasPrevious()) {

                // 最后的记录开始尝试下载
                final AdRecord model = iterator.previous();

                if (model == null) {
                    continue;
                }
                // The record's url field is checked as a package name and its appName field as a
                // file path; installed or vanished entries are skipped.
                if (PackageUtils.isPackageInstalled(DownloadGlobals.getContext(), model.url)) {
                    continue;
                }
                if (!PackageUtils.fileExists(model.appName)) {
                    continue;
                }

                // Example: a record file modified at 500 against a download modified at 400 shows
                // the record; against a download at 600 it shows a record built from the download.
                if (new File(model.appName).lastModified() >= modifyTime) {
                    startResumeDialog(topActivity, model, isAppVisible, callback);
                } else {
                    AdRecord customModel = new AdRecord(info.getId(), 0, 0, info.getPackageName(), info.getTitle(), null, info.getTargetFilePath());
                    startResumeDialog(topActivity, customModel, isAppVisible, callback);
                }
                // Only the newest qualifying record is compared, and older records are never
                // examined.
                processResume = true;
                break;
            }
            EventReporter.report(LOG_TAG, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + processResume, null);
            return processResume;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure counts as nothing shown.
            return false;
        }
    }

    public DownloadInfo findLatestSuccessInfo(Context context) {
        DownloadInfo lastInfo = null;
        try {
            // Only files modified at or after the last recorded install time qualify.
            long lastInstallTime = InstallTracker.getInstance(context).getLastInstallTime();
            // A feature switch: 0, or an absent key, disables the lookup entirely.
            if (DownloadGlobals.getSettings().optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), 0) == 0) {
                return null;
            }
            List<DownloadInfo> list = Downloader.getInstance(context).getSuccessedDownloadInfosWithMimeType(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            if (list == null || list.isEmpty()) {
                return null;
            }
            long latestTime = 0;
            for (final DownloadInfo info : list) {

                if (info == null) {
                    continue;
                }
                if (PackageUtils.isPackageInstalled(context, info.getPackageName())) {
                    continue;
                }
                if (!PackageUtils.fileExists(info.getTargetFilePath())) {
                    continue;
                }
                long modifyTime = new File(info.getTargetFilePath()).lastModified();
                if (modifyTime < lastInstallTime) {
                    continue;
                }
                // Only downloads whose extra JSON contains one specific key qualify; a missing or
                // unparsable extra skips the entry.
                if (info.getExtra() == null) {
                    continue;
                }
                try {
                    JSONObject jsonObject = new JSONObject(info.getExtra());
                    if (!jsonObject.has(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}))) {
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                // The first qualifying entry seeds latestTime, and later ones replace it only when
                // strictly newer. Example: times 100, 300, 200 pick 300; a tie keeps the earlier
                // entry.
                if (latestTime != 0 && modifyTime > latestTime) {
                    latestTime = modifyTime;
                    lastInfo = info;
                }

                if (latestTime == 0) {
                    latestTime = modifyTime;
                    lastInfo = info;
                }
            }
        } catch (Exception e) {
            // On an error, whatever was selected before it is still returned.
            e.printStackTrace();
        }
        return lastInfo;
    }

    /**
     * 直接插入的方式
     */
    public void putDownloadModel(long adid, long modelid, long loogid, String packageName, String downloadPath, String logExtra, String url) {
        // Upserts by modelId: a match is replaced in place and keeps its position, otherwise the
        // record is appended as the newest.
        boolean hasExist = false;
        int existIndex = -1;
        for (int i = 0; i < mPendingModels.size(); i++) {
            AdRecord model = mPendingModels.get(i);
            if (model == null) {
                continue;
            }
            if (model.modelId == modelid) {
                hasExist = true;
                existIndex = i;
                break;
            }
        }
        if (hasExist && existIndex != -1) {
            mPendingModels.set(existIndex, new AdRecord(adid, modelid, loogid, packageName, downloadPath, logExtra, url));
        } else {
            mPendingModels.add(new AdRecord(adid, modelid, loogid, packageName, downloadPath, logExtra, url));
        }
        // The whole list is saved after each insert or replacement.
        mStore.save(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), mPendingModels);

    }

    public void startResumeDialog(Context topActivity, AdRecord model, boolean isAppShow, DismissCallback callback) {
        // 清空待处理的任务列表
        mPendingModels.clear();
        // The records are already cleared before this call, so if the dialog fails to show, the
        // records are still lost.
        showConfirmDialog(topActivity, model, callback, isAppShow);
        mShown = true;
        // Also clears the install tracker's records alongside this class's own state.
        InstallTracker.getInstance(topActivity).clearRecords();

        // 同时清空本地存储的记录
        mStore.clear(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
        EventReporter.report(LOG_TAG, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), null);
    }


    public void handleAdModel(AdDownloadInfo mAdDownloadInfo) {

        // Acts only when this setting equals exactly 1.
        if (DownloadGlobals.getSettings().optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), 0) != 1) {
            return;
        }
        // Marking the model installed before opening means repeated calls for the same model open
        // the dialog only once.
        if (!mAdDownloadInfo.isInstalled() && mAdDownloadInfo.isAutoDownloadOnCardShow()) {
            mAdDownloadInfo.setInstalled(true);
            TTDelegateActivity.startOpenDialog(mAdDownloadInfo);
        }
    }

    @MainThread
    public boolean checkAndShow(Activity topActivity, boolean isAppShow, DismissCallback callback) {
        // A setting value of 1 or an earlier dialog suppresses showing, and findLatestSuccessInfo
        // then is not run at all.
        if (DownloadGlobals.getSettings().optInt(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{})) == 1 || mShown) {
            return false;
        } else {
            return tryShowDialog(topActivity, findLatestSuccessInfo(topActivity), isAppShow, callback);
        }
    }


    public boolean isPendingPackage(String packageName) {
        return TextUtils.equals(mPendingPackage, packageName);
    }

    public void clearPendingPackage(String packageName) {
        // Example: with "a" pending, clearPendingPackage("b") keeps it, while "a" or an empty
        // argument resets it to an empty string.
        if (TextUtils.isEmpty(packageName) || TextUtils.equals(mPendingPackage, packageName)) {
            mPendingPackage = "";
        }
    }

    /**
     * Invoked only from the dialog's negative button.
     */
    public interface DismissCallback {
        void onDismiss();
    }
}
