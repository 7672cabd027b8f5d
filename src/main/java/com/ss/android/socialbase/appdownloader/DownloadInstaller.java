/*
 * Starts the install of a downloaded APK and supplies the checks and helpers around it: comparing
 * version codes with installed packages, building file URIs, formatting sizes, resolving file
 * names and creating a notification channel. An install request enters at installByDownloadId,
 * which may pass through an install interceptor, then goes to startInstall. That method either
 * hands off to InstallActivityManager or calls installDownloadedFile, which runs installApk on an
 * IO task. installApk parses the APK, reports to the monitor and conflict handlers, and then
 * launches the installed app, starts an install service or fires an install intent through
 * startInstallIntent. Two pieces of static state are shared: resultCode, written through setResult
 * by the interceptor callback, and notificationChannel, which is created once and then reused.
 */
package com.ss.android.socialbase.appdownloader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.ss.android.socialbase.appdownloader.check.intent.ApkParser;
import com.ss.android.socialbase.appdownloader.check.RomUtils;
import com.ss.android.socialbase.appdownloader.depend.AppEventDepend;
import com.ss.android.socialbase.appdownloader.depend.AppInstallDepend;
import com.ss.android.socialbase.appdownloader.DownloadDeleteHandler;
import com.ss.android.socialbase.appdownloader.depend.FileUriProvider;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.depend.InstallMonitor;
import com.ss.android.socialbase.appdownloader.depend.InterceptCallback;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import com.ss.android.socialbase.downloader.utils.SystemUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.text.codec.StringDecoder;

public class DownloadInstaller {

    // Result of the last install started through an install interceptor.
    public static int resultCode;
    /**
     * Channel created lazily by getNotificationChannelId; stays null until that constructor
     * succeeds, and is reused after that.
     */
    public static NotificationChannel notificationChannel;

    /**
     * Flag value handed to every PackageManager lookup and APK parse in this class: 16384 when the
     * download manager asks for the configuration flag, otherwise 0, so installed and parsed
     * package info are always fetched with the same flags.
     */
    public static int getPackageFlags() {
        return AppDownloadManager.getInstance().needConfigurationFlag() ? 16384 : 0;
    }

    /**
     * Maps a download status to a small code: 0 gives 0, -2 gives 2, 1 gives 4, downloading or 11
     * gives 1, any other status that is not over gives 0, and a finished status gives 3. The
     * explicit checks for 0, -2 and 1 run first, so they win over the category tests below.
     */
    public static int statusToCode(int status) {
        if (status == 0) {
            return 0;
        }
        if (status == -2) {
            return 2;
        }
        if (status == 1) {
            return 4;
        }
        if (DownloadStatus.isDownloading(status) || status == 11) {
            return 1;
        }
        if (!DownloadStatus.isDownloadOver(status)) {
            return 0;
        }
        return 3;
    }

    /**
     * Adds 0.5 before the int cast so that positive values round to nearest, for example density
     * 2.75 times 10dp is 27.5, plus 0.5 gives 28.
     */
    public static int dpToPx(Context context, float v) {
        return (int) ((context.getResources().getDisplayMetrics().density * v) + 0.5f);
    }

    /**
     * Without an interceptor the install starts at once. With one, resultCode is first set to 1
     * and returned after intercept comes back: if the interceptor calls onContinue synchronously
     * the caller gets the real install result through setResult, and if it continues later the
     * caller sees 1 while resultCode is overwritten afterwards.
     */
    public static int installByDownloadId(final Context context, final int downloadId, final boolean isContinue) {
        InstallInterceptor downloadInstallerService = AppDownloadManager.getInstance().getInstallInterceptor();
        if (downloadInstallerService == null) {
            return startInstall(context, downloadId, isContinue);
        } else {
            DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
            DownloadInstaller.resultCode = 1;
            downloadInstallerService.intercept(downloadInfo, new InterceptCallback() {
                @Override
                public void onContinue() {
                    setResult(installById(context, downloadId, isContinue));
                }
            });
            return DownloadInstaller.resultCode;
        }
    }

    /**
     * Entry used once the interceptor allows the install; it skips the interceptor so onContinue
     * cannot loop back into it.
     */
    public static int installById(Context context, int downloadId, boolean isContinue) {
        return startInstall(context, downloadId, isContinue);
    }

    /**
     * Reads two per-download setting keys. If the first equals 1, the download's notification is
     * cancelled. Any activity still held by InstallActivityManager is finished before the new
     * attempt. If the second key equals 1 (default 0), the install is delegated to
     * InstallActivityManager, otherwise to installDownloadedFile.
     */
    public static int startInstall(Context context, int downloadId, boolean isContinue) {
        int cancelFlag = DownloadSetting.obtain(downloadId)
                .optInt(StringDecoder.decode(new byte[0], new byte[0]));
        if (cancelFlag == 1) {
            DownloadNotificationManager.getInstance().cancelNotification(downloadId);
        }
        finishActivitySafely(InstallActivityManager.getInstance().getActivity());
        if (DownloadSetting.obtain(downloadId)
                .optInt(StringDecoder.decode(new byte[0], new byte[0]), 0) == 1) {
            return InstallActivityManager.getInstance().install(context, downloadId, isContinue);
        }
        return installDownloadedFile(context, downloadId, isContinue);
    }

    /**
     * Installs only when the download info exists, its mime type equals a decoded constant, and
     * the save path, the name and the file on disk are all present. The real work runs on an IO
     * task, so a return of 1 means the install was queued, not that it finished. Any failed check
     * sends an install event with status 2 and returns 2, and the event is skipped when the info
     * is null.
     */
    public static int installDownloadedFile(final Context context, final int downloadId, final boolean isContinue) {
        final DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
        if (downloadInfo != null
                && StringDecoder.decode(new byte[0], new byte[0]).equals(downloadInfo.getMimeType())
                && !TextUtils.isEmpty(downloadInfo.getSavePath())
                && !TextUtils.isEmpty(downloadInfo.getName())) {
            final File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            if (file.exists()) {
                DownloadComponentManager.submitIOTask(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the caller's thread; a result of 1 also tells the installer
                        // listener that the installer was opened, and the event below is sent for
                        // every result.
                        int result = installApk(context, downloadId, isContinue, downloadInfo, file);
                        if (result == 1 && AppDownloadManager.getInstance().getInstallerListener() != null) {
                            AppDownloadManager.getInstance().getInstallerListener()
                                    .onOpenInstaller(downloadInfo, null);
                        }
                        notifyInstallResult(downloadInfo, isContinue, result);
                    }
                });
                return 1;
            }
        }
        sendInstallEvent(downloadInfo, isContinue, 2);
        return 2;
    }

    /**
     * Thin wrapper kept so the IO task and the early-failure path both report through
     * sendInstallEvent.
     */
    public static void notifyInstallResult(DownloadInfo info, boolean isInstalled, int status) {
        sendInstallEvent(info, isInstalled, status);
    }

    /**
     * Builds a JSON payload with three decoded keys: 1 or 2 depending on isInstalled, the status
     * code, and the package name parsed from the file. A JSON error is printed and the partly
     * filled object is still sent. A null info sends nothing.
     */
    public static void sendInstallEvent(DownloadInfo info, boolean isInstalled, int status) {
        if (info == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[0], new byte[0]), isInstalled ? 1 : 2);
            jsonObject.put(StringDecoder.decode(new byte[0], new byte[0]), status);
            jsonObject.put(StringDecoder.decode(new byte[0], new byte[0]), info.getFilePackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadComponentManager.getEventListener()
                .onEvent(info.getId(), StringDecoder.decode(new byte[0], new byte[0]), jsonObject);
    }

    /**
     * Returns 1 when an installer or launch was started, 2 when the install was blocked or handed
     * off, and 0 when no intent could be started. A file under the data directory first gets a
     * shell command run on it; the process is waited on and destroyed, and any failure there is
     * only printed, so the install still goes on.
     */
    public static int installApk(Context context, int downloadId, boolean isContinue, DownloadInfo info, File file) {
        String commandPrefix;
        if (file.getPath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            Process process = null;

            try {
                commandPrefix =
                        StringDecoder.decode(new byte[0], new byte[0]);
                process = Runtime.getRuntime().exec(
                        buildCommand(commandPrefix, file.getAbsolutePath()));
                process.waitFor();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        // Parse failures are kept in e2 so the install monitor can receive them as the cause of
        // error 2001.
        PackageInfo packageInfo = null;
        Throwable e2 = null;

        try {
            packageInfo = getApkPackageInfo(info, file);

            if (packageInfo != null) {
                info.setFilePackageName(packageInfo.packageName);
            }
        } catch (Throwable e) {
            e2 = e;
        }

        // The monitor gets a null exception with cause 11 when parsing succeeded, or BaseException
        // 2001 wrapping the parse error, with that error code as the cause.
        if (AppDownloadManager.getInstance().getInstallMonitor() != null) {
            BaseException baseException = null;
            int cause = 11;
            if (packageInfo == null) {
                baseException = new BaseException(2001, e2);
                cause = baseException.getErrorCode();
            }
            InstallMonitor installMonitor = AppDownloadManager.getInstance().getInstallMonitor();
            installMonitor.onInstall(info, baseException, cause);
        }
        // Stops with 2 when the APK's package name does not match the expected one and a handler
        // or listener claims the case.
        if (handleConflictingPackage(context, info, packageInfo)) {
            return 2;
        }

        // When the per-download bug-fix setting is on, the parsed package name and version code go
        // into temp cache data, so later checks can still compare versions after the file is gone.
        if (packageInfo != null) {
            if (DownloadSetting.obtain(info.getId())
                    .optBugFix(StringDecoder.decode(new byte[0], new byte[0]))) {
                info.getTempCacheData()
                        .put(StringDecoder.decode(new byte[0], new byte[0]), packageInfo.packageName);
                info.getTempCacheData()
                        .put(StringDecoder.decode(new byte[0], new byte[0]), packageInfo.versionCode);
            }
        }

        // One-slot out parameter that buildInstallIntent sets to 1 when a delete handler or
        // notification listener vetoes the install.
        int[] status = new int[1];
        Intent installIntent = null;

        // If the installed version is already the same or newer, this opens the installed app
        // instead of installing; isVersionUpgrade returns false for a null packageInfo, so
        // packageName is only read when it exists. A package without a launch intent leaves
        // installIntent null and the method returns 0.
        if (isVersionUpgrade(context, info, packageInfo)) {
            String pkgName = packageInfo.packageName;
            installIntent = context.getPackageManager().
                    getLaunchIntentForPackage(pkgName);
        } else {
            // The install service is tried only on a first attempt, not a continued one. On
            // success a flag goes into temp cache data and 1 is returned without building an
            // intent.
            if (!isContinue && startInstallService(context, downloadId, file)) {
                info.getTempCacheData()
                        .put(StringDecoder.decode(new byte[0], new byte[0]), true);
                return 1;
            }
            installIntent =
                    buildInstallIntent(context, info, file, isContinue, status);
        }

        // A null intent gives 2 when it was vetoed (status 1) and 0 when no file URI could be
        // made.
        if (installIntent == null) {
            return status[0] == 1 ? 2 : 0;
        } else {
            // NEW_TASK is needed because the intent is started from a background task, where the
            // context need not be an activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The extra is only added for downloads with a positive link mode whose setting key
            // equals 1.
            if (info.getLinkMode() > 0) {
                if (DownloadSetting.obtain(info.getId())
                        .optInt(StringDecoder.decode(new byte[0], new byte[0]),
                                0) == 1) {
                    installIntent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), true);
                }
            }
            // With a non-null intent status[0] is 0, so UnknownSourceHelper decides: false means
            // the intent is started here, true means it took over the intent and 1 is returned.
            if (status[0] != 0 ||
                    !UnknownSourceHelper.handleInstallIntent(context, info, installIntent, isContinue)) {
                return startInstallIntent(context, installIntent);
            } else {
                return 1;
            }
        }
    }

    /**
     * Splits the prefix on whitespace and appends the path as one final argument, so a path with
     * spaces is never split; prefix "a b" with path "/x y" gives ["a", "b", "/x y"].
     */
    private static String[] buildCommand(String prefix, String path) {
        StringTokenizer tokenizer = new StringTokenizer(prefix);
        String[] command = new String[tokenizer.countTokens() + 1];
        for (int i = 0; tokenizer.hasMoreTokens(); i++) {
            command[i] = tokenizer.nextToken();
        }
        command[command.length - 1] = path;
        return command;
    }

    /**
     * Tries the configured app installer first and treats an exception from it as not started.
     * Otherwise it falls back to startActivity. Returns 1 if either route started, else 0.
     */
    public static int startInstallIntent(Context context, Intent intent) {
        boolean started = false;

        try {
            if (AppDownloadManager.getInstance().getAppInstaller() != null &&
                    AppDownloadManager.getInstance().getAppInstaller().installApp(intent)) {
                started = true;
            }
        } catch (Throwable e) {
            started = false;
        }

        if (!started) {
            try {
                context.startActivity(intent);
                started = true;
            } catch (Throwable e) {
            }
        }

        return started ? 1 : 0;
    }

    /**
     * Returns null when no URI can be made, leaving status untouched, or when a handler vetoes,
     * setting status[0] to 1. The read-URI grant is added from Android N on, where a content URI
     * is used. The notification listener is always called, even after the delete handler already
     * vetoed, because its call is evaluated before the OR.
     */
    public static Intent buildInstallIntent(Context context,
                                             DownloadInfo info, @NonNull File file, boolean isContinue, int[] status) {
        IDownloadFileUriProvider downloadFileUriProvider =
                Downloader.getInstance(context).getDownloadFileUriProvider(info.getId());
        String providerAuthority = AppDownloadManager.getInstance().getFileProviderAuthority();
        Uri fileUri = getFileUri(info.getId(), downloadFileUriProvider, context,
                providerAuthority, file);
        if (fileUri == null) {
            return null;
        }

        Intent intent = new Intent(StringDecoder.decode(new byte[0], new byte[0]));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(fileUri,
                StringDecoder.decode(new byte[0], new byte[0]));

        DownloadDeleteHandler deleteHandler = AppDownloadManager.getInstance().getDeleteHandler();
        boolean shouldDelete = false;

        if (deleteHandler != null) {
            shouldDelete = deleteHandler.handleInstallPermission(info.getId(), isContinue);
        }

        IDownloadNotificationEventListener eventListener =
                Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());

        if (eventListener != null) {
            shouldDelete = eventListener.interceptAfterNotificationSuccess(isContinue) || shouldDelete;
        }

        status[0] = shouldDelete ? 1 : 0;

        return shouldDelete ? null : intent;
    }

    /**
     * Empty path or name and a missing file both give null. Otherwise the path and length are
     * logged, and the file is parsed through getApkPackageInfo, which may cache the result on the
     * info.
     */
    public static PackageInfo getPackageInfoFromPath(Context context,
                                                      DownloadInfo downloadInfo, String filePath, String pluginFileName) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(pluginFileName)) {
            return null;
        }

        File file = new File(filePath, pluginFileName);

        if (!file.exists()) {
            return null;
        }

        Log.e(StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0]) +
                        file.getPath()
                        + StringDecoder.decode(new byte[0], new byte[0]) + file.length());

        return getApkPackageInfo(downloadInfo, file);
    }

    /**
     * With info present, the parse result is cached on it and reused; a null result is also
     * stored, so the next call parses again. A null info parses on every call.
     */
    public static PackageInfo getApkPackageInfo(DownloadInfo info, File file) {
        PackageInfo packageInfo;

        if (info == null) {
            packageInfo = ApkParser.parsePackageInfo(DownloadComponentManager.getAppContext(), file,
                    getPackageFlags());
        } else {

            packageInfo = info.getPackageInfo();

            if (packageInfo == null) {
                packageInfo = ApkParser.parsePackageInfo(DownloadComponentManager.getAppContext(), file,
                        getPackageFlags());
                info.setPackageInfo(packageInfo);
            }
        }

        return packageInfo;
    }

    /**
     * The per-download provider has priority, and when it is present the global FileUriProvider is
     * not tried even if it returns null. Exceptions from either give null. The final fallback uses
     * FileProvider from Android N on when an authority is set, otherwise a file URI. A
     * FileProvider error is printed and leaves null.
     */
    public static Uri getFileUri(int downloadId, IDownloadFileUriProvider downloadFileUriProvider,
                                  Context context, String providerAuthority, File file) {
        Uri fileUri = null;
        if (downloadFileUriProvider != null) {
            try {
                fileUri = downloadFileUriProvider.getUriForFile(
                        providerAuthority, file.getAbsolutePath());
            } catch (Throwable throwable) {

            }
        } else {
            FileUriProvider fileUriProvider = AppDownloadManager.getInstance()
                    .getFileUriProvider();
            if (fileUriProvider != null) {
                try {
                    fileUri = fileUriProvider.getUriForFile(downloadId,
                            providerAuthority, file.getAbsolutePath());
                } catch (Throwable throwable) {
                    fileUri = null;
                }
            }
        }
        if (fileUri == null) {
            try {
                fileUri = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N &&
                        !TextUtils.isEmpty(providerAuthority) ? FileProvider.getUriForFile(
                        context, providerAuthority, file) : Uri.fromFile(file);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return fileUri;
    }

    /**
     * Passes true, which formatSizeWithUnit receives as numberOnly.
     */
    public static String formatSize(long size) {
        return formatBytes(size, true);
    }

    /**
     * Units of 1 or less keep the raw byte count; otherwise it is divided as a double, so 1536
     * over 1024 gives 1.5. The unit label follows the number with no space, and the condition only
     * picks which DecimalFormat pattern is used.
     */
    public static String formatSizeUnit(long size, long unit, String sizeUnit) {

        double sizeInUnit = size;

        if (unit > 1) {
            sizeInUnit = size / (double) unit;
        }

        String resultStr = StringDecoder.decode(new byte[0], new byte[0]).equals(sizeUnit) ?
                new StringBuilder()
                        .append(new DecimalFormat(StringDecoder.decode(new byte[0],
                                new byte[0])).format(sizeInUnit))
                        .append(sizeUnit).toString() :
                new StringBuilder()
                        .append(new DecimalFormat(StringDecoder.decode(new byte[0], new byte[0]))
                                .format(sizeInUnit))
                        .append(sizeUnit).toString();

        return resultStr;
    }

    /**
     * Same division as formatSizeUnit, but a space separates number and label. The numberOnly flag
     * and two decoded label checks only choose the DecimalFormat pattern; the label is appended in
     * both branches.
     */
    public static String formatSizeWithUnit(long size, long unit, String sizeUnit, boolean
            numberOnly) {

        double sizeInUnit = size;

        if (unit > 1) {
            sizeInUnit = size / (double) unit;
        }

        String resultStr = !numberOnly && !StringDecoder.decode(new byte[0], new byte[0]).equals(sizeUnit) &&
                !StringDecoder.decode(new byte[0], new byte[0]).equals(sizeUnit) ?
                new StringBuilder()
                        .append(new DecimalFormat(StringDecoder.decode(new byte[0],
                                new byte[0])).format(sizeInUnit))
                        .append(" ")
                        .append(sizeUnit).toString() :
                new StringBuilder()
                        .append(new DecimalFormat(StringDecoder.decode(new byte[0], new byte[0]))
                                .format(sizeInUnit))
                        .append(" ")
                        .append(sizeUnit).toString();

        return resultStr;
    }

    /**
     * Units run from 1<<40 down to 1 and the first unit not larger than the value is chosen. For
     * 1536: 1<<40, 1<<30 and 1<<20 are too big, 1024 fits, so the result is 1.5 with the label at
     * index 3. Any value of at least 1 matches the last unit, so result is never null. Values
     * below 1 return a decoded prefix with the smallest label.
     */
    public static String formatBytes(long value, boolean append) {
        long units[] = new long[]{
                1L << 40, 1L << 30, 1L << 20, 1L << 10, 1L
        };
        String units_desc[] = new String[]{
                StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0])};
        String result = null;

        if (value < 1) {
            return StringDecoder.decode(new byte[0], new byte[0]) + units_desc[4];
        } else {
            for (int unit = 0; unit < 5; unit++) {
                if (value >= units[unit]) {
                    result = formatSizeWithUnit(value, units[unit], units_desc[unit], append);
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Same unit search as formatBytes, but it formats through formatSizeUnit, so no space goes
     * between number and label.
     */
    public static String formatSizeShort(long value) {
        long units[] = new long[]{
                1L << 40, 1L << 30, 1L << 20, 1L << 10, 1L
        };
        String units_desc[] = new String[]{
                StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0]),
                StringDecoder.decode(new byte[0], new byte[0])};
        String result = null;

        if (value < 1) {
            return StringDecoder.decode(new byte[0], new byte[0]) + units_desc[4];
        } else {
            for (int unit = 0; unit < 5; unit++) {
                if (value >= units[unit]) {
                    result = formatSizeUnit(value, units[unit], units_desc[unit]);
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Reads a JSON object and a string field from the setting. A leading decoded prefix is dropped
     * by removing the first character. Without the decoded placeholder the suffix is appended;
     * with it, String.format inserts the suffix, and a format error keeps the template. Names over
     * 255 characters keep only their last 255, so a 300-character name drops its first 45. No
     * setting, object or field gives "".
     */
    public static String getSuffixFromSetting(String suffix, DownloadSetting downloadSetting) {
        String fileName = "";
        JSONObject jsonObject = null;
        if (downloadSetting != null) {
            jsonObject = downloadSetting.optJSONObject(StringDecoder.decode(new byte[0],
                    new byte[0]));
            if (jsonObject != null) {
                fileName = jsonObject.optString(StringDecoder.decode(new byte[0],
                        new byte[0]));
                if (!TextUtils.isEmpty(fileName)) {
                    if (fileName.startsWith(StringDecoder.decode(new byte[0], new byte[0]))) {
                        fileName = fileName.substring(1);
                    }
                }
                if (!TextUtils.isEmpty(fileName)) {
                    if (!fileName.contains(StringDecoder.decode(new byte[0], new byte[0]))) {
                        fileName = fileName + suffix;
                    } else {
                        try {
                            fileName = String.format(fileName, suffix);
                        } catch (Throwable throwable) {
                        }
                    }
                    if (fileName.length() > 255) {
                        return fileName.substring(fileName.length() - 255);
                    }
                }
            }
        }
        return fileName;
    }

    /**
     * An empty URL gives "". When fileNameExists is true, a given name is kept and only an empty
     * one falls back to the URL's last path segment, or to a decoded default if that segment is
     * empty or contains a decoded marker. When it is false, a usable last segment replaces the
     * given name, and the given name or the default is only a fallback. Every path leaves fileName
     * non-null before the final suffix check.
     */
    public static String resolveFileName(String downloadUrl, String fileName,
                                          String mimeType, boolean fileNameExists) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return "";
        }
        Uri parsedUri = Uri.parse(downloadUrl);

        if (fileNameExists) {
            if (TextUtils.isEmpty(fileName)) {
                if (!TextUtils.isEmpty(parsedUri.getLastPathSegment()) &&
                        !parsedUri.getLastPathSegment()
                                .contains(StringDecoder.decode(new byte[0], new byte[0]))) {
                    fileName = parsedUri.getLastPathSegment();
                } else {
                    fileName = StringDecoder.decode(new byte[0], new byte[0]);
                }
            }
        } else {
            String path = "";
            if ((!TextUtils.isEmpty(parsedUri.getLastPathSegment())) &&
                    !parsedUri.getLastPathSegment()
                            .contains(StringDecoder.decode(new byte[0], new byte[0]))) {
                path =
                        parsedUri.getLastPathSegment();
            }
            if (TextUtils.isEmpty(path)) {
                if (TextUtils.isEmpty(fileName)) {
                    fileName = StringDecoder.decode(new byte[0], new byte[0]);
                }
            } else {
                fileName = path;
            }
        }
        // Only a mime type equal to the default value gets the decoded ending, and only if the
        // name does not already end with it, so it is never doubled.
        if (isDefaultValue(mimeType) && !fileName
                .endsWith(StringDecoder.decode(new byte[0], new byte[0]))) {
            fileName += StringDecoder.decode(new byte[0], new byte[0]);
        }

        return fileName;
    }

    /**
     * Skips a null activity or one that is already finishing, and prints any exception from finish
     * instead of throwing.
     */
    public static void finishActivitySafely(Activity activity) {

        try {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds a task from an existing DownloadInfo and marks it restarted. A continued download
     * is forced to Wi-Fi only. autoInstallRequested comes from the argument while autoInstall
     * keeps the info's own value. An invalid settings string is passed as null.
     */
    public static void startDownload(DownloadInfo info,
                                      boolean autoInstall, boolean isContinue) {
        DownloadTaskBuilder builder = new DownloadTaskBuilder(
                DownloadComponentManager.getAppContext(), info.getUrl())
                .title(info.getTitle())
                .name(info.getName())
                .savePath(info.getSavePath())
                .showNotification(info.isShowNotification())
                .autoInstallWithoutNotification(info.isAutoInstallWithoutNotification())
                .onlyWifi(info.isOnlyWifi() || isContinue)
                .extra(info.getExtra())
                .mimeType(info.getMimeType())
                .extraHeaders(info.getExtraHeaders())
                .restarted(true)
                .retryCount(info.getRetryCount())
                .backUpUrlRetryCount(info.getBackUpUrlRetryCount())
                .backUpUrls(info.getBackUpUrls())
                .minProgressTimeMsInterval(info.getMinProgressTimeMsInterval())
                .maxProgressCount(info.getMaxProgressCount())
                .autoInstallRequested(autoInstall)
                .needHttpsToHttpRetry(info.isNeedHttpsToHttpRetry())
                .packageName(info.getPackageName())
                .md5(info.getMd5())
                .expectFileLength(info.getExpectFileLength())
                .needDefaultHttpServiceBackUp(info.isNeedDefaultHttpServiceBackUp())
                .needReuseFirstConnection(info.isNeedReuseFirstConnection())
                .needIndependentProcess(info.isNeedIndependentProcess())
                .enqueueType(info.getEnqueueType())
                .force(info.isForce())
                .headConnectionAvailable(info.isHeadConnectionAvailable())
                .needRetryDelay(info.isNeedRetryDelay())
                .retryDelayTimeArray(info.getRetryDelayTimeArray())
                .downloadSetting(parseJson(info.getDownloadSettingString()))
                .iconUrl(info.getIconUrl())
                .executorGroup(info.getExecutorGroup())
                .autoInstall(info.isAutoInstall());

        AppDownloadManager.getInstance().addDownloadTask(builder);
    }

    /**
     * Only runs above API 20 with a non-null context. Returns true only when a resource color
     * equals the first attribute of a style; index 1 is requested but not compared. Any error
     * gives false, and the typed array is recycled in finally whatever the result.
     */
    public static boolean isSystemThemeColor(Context context) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            if (context != null) {
                TypedArray typedArray = null;
                try {
                    int themeColorId = ResourceIds.getThemeColorId();
                    int themeColor = context.getResources().getColor(themeColorId);
                    int colorAttrId = ResourceIds.getColorAttrId();
                    int secondAttrId = ResourceIds.getSecondAttrId();
                    int styleId = ResourceIds.getStyleId();
                    typedArray = context.obtainStyledAttributes(styleId, new int[]{colorAttrId, secondAttrId});

                    int styleColor = typedArray.getColor(0, 0);

                    if (themeColor == styleColor) {
                        return true;
                    }
                } catch (Throwable e) {

                } finally {
                    if (typedArray != null) {
                        try {
                            typedArray.recycle();
                        } catch (Throwable e) {
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * The setting's default is 1, which returns false, so the service route only runs when the
     * setting is explicitly set to something else, the device matches one of two ROM checks, and
     * the named service exists. The bundle carries two ints (0 and 256), the file path and a
     * started-from string. True only means startService did not throw, not that the install
     * finished.
     */
    public static boolean startInstallService(Context context, int downloadId, File file) {
        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadId);

        int fullSilentInstall = downloadSetting.optInt(StringDecoder.decode(new byte[0], new byte[0]), 1);
        if (fullSilentInstall == 1) {
            return false;
        } else {
            if (RomUtils.isFlagRomC() || RomUtils.isFlagRomA()) {
                if (SystemUtils.checkServiceExists(context,
                        StringDecoder.decode(new byte[0], new byte[0]),
                        StringDecoder.decode(new byte[0], new byte[0]))) {
                    Intent intent = new Intent();
                    ComponentName component = new ComponentName(
                            StringDecoder.decode(new byte[0], new byte[0]),
                            StringDecoder.decode(new byte[0], new byte[0]));
                    intent.setComponent(component);
                    Bundle bundle = new Bundle();
                    Integer i1 = 0;
                    Integer i2 = 256;
                    String filePath = file.getPath();
                    String startedFrom = StringDecoder.decode(new byte[0], new byte[0]);
                    bundle.putInt(StringDecoder.decode(new byte[0], new byte[0]), i1);
                    bundle.putInt(StringDecoder.decode(new byte[0], new byte[0]), i2);
                    bundle.putString(StringDecoder.decode(new byte[0], new byte[0]), filePath);
                    bundle.putString(StringDecoder.decode(new byte[0], new byte[0]), startedFrom);
                    intent.putExtras(bundle);
                    try {
                        context.startService(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Checks with shouldCheck true, so a download without a recorded version code is judged by
     * parsing its saved file.
     */
    public static boolean isAppInstalled(Context context, DownloadInfo downloadInfo) {
        return isAppUpToDate(context, downloadInfo, true);
    }

    /**
     * With no recorded version code (0 or below) and shouldCheck true, the saved file is parsed
     * instead. Otherwise the installed package is compared: when the setting key equals 1 the
     * installed code must be greater, else greater or equal, so recorded 5 against installed 5 is
     * false in strict mode and true otherwise. A package that is not installed gives false.
     */
    public static boolean isAppUpToDate(Context context,
                                         DownloadInfo downloadInfo, boolean shouldCheck) {
        if (downloadInfo == null) {
            return false;
        }

        String packageName = downloadInfo.getPackageName();

        int appVersionCode = downloadInfo.getAppVersionCode();

        if (appVersionCode <= 0 && shouldCheck) {
            return isInstalledByPath(context, downloadInfo);
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, getPackageFlags());
        } catch(PackageManager.NameNotFoundException namE) {

        }
        if (packageInfo == null) {
            return false;
        }

        boolean isVersionEqual;
        int fillPackageMask = DownloadSetting.obtain(downloadInfo.getId())
                .optInt(StringDecoder.decode(new byte[0], new byte[0]), 0);
        if (fillPackageMask == 1) {
            isVersionEqual = appVersionCode < packageInfo.versionCode;
        } else {
            isVersionEqual = appVersionCode <= packageInfo.versionCode;
        }
        return isVersionEqual;
    }

    /**
     * Parses the saved APK and asks isVersionUpgrade, so it is true when the installed version is
     * at least the file's. A missing or unparseable file gives false.
     */
    public static boolean isInstalledByPath(Context context, DownloadInfo downloadInfo) {
        if (context == null || downloadInfo == null ||
                TextUtils.isEmpty(downloadInfo.getSavePath()) ||
                TextUtils.isEmpty(downloadInfo.getName())) {
            return false;
        }

        PackageInfo packageInfoFromPath =
                getPackageInfoFromPath(context, downloadInfo,
                        downloadInfo.getSavePath(), downloadInfo.getName());

        return isVersionUpgrade(context, downloadInfo, packageInfoFromPath);
    }

    /**
     * A recorded version code above 0 is returned as is. Otherwise the saved APK is parsed and its
     * code is stored back on the info, so later calls skip the parse. Missing input or any error
     * gives 0.
     */
    public static int getApkVersionCode(Context context, DownloadInfo downloadInfo) {
        if (context != null && downloadInfo != null
                && !TextUtils.isEmpty(downloadInfo.getSavePath())
                && !TextUtils.isEmpty(downloadInfo.getName())) {
            int appVersionCode = downloadInfo.getAppVersionCode();
            if (appVersionCode > 0) {
                return appVersionCode;
            }
            try {
                PackageInfo packageInfo = getPackageInfoFromPath(context, downloadInfo,
                        downloadInfo.getSavePath(), downloadInfo.getName());
                if (packageInfo != null) {
                    int versionCode = packageInfo.versionCode;
                    downloadInfo.setAppVersionCode(versionCode);
                    return versionCode;
                }
            } catch (Throwable e) {
            }
        }
        return 0;
    }

    public static String getDownloadPath() {
        return DownloadUtils.getDownloadPath();
    }

    /**
     * Creates the channel once with importance 3, no sound and no badge. The field is assigned
     * before registration, so once the constructor succeeds later calls skip the block even if
     * registration threw. The decoded id is returned whether or not creation succeeded.
     */
    @TargetApi(26)
    public static String getNotificationChannelId(@NonNull Context context) {
        try {
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(
                        StringDecoder.decode(new byte[0], new byte[0]),
                        StringDecoder.decode(new byte[0], new byte[0]), 3);
                notificationChannel.setSound(null, null);
                notificationChannel.setShowBadge(false);
                ((NotificationManager) context.getSystemService(StringDecoder.decode(new byte[0], new byte[0])))
                        .createNotificationChannel(notificationChannel);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[0], new byte[0]);
    }

    /**
     * A matching expected package name is enough. Otherwise the download must have a file name and
     * pass isInstalledFileValid for that package.
     */
    public static boolean isSamePackage(DownloadInfo downloadInfo, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        if (!TextUtils.isEmpty(downloadInfo.getPackageName()) &&
                packageName.equals(downloadInfo.getPackageName())) {
            return true;
        }

        if (TextUtils.isEmpty(downloadInfo.getName()) ||
                !isInstalledFileValid(DownloadComponentManager.getAppContext(),
                        downloadInfo, packageName)) {
            return false;
        }

        return true;
    }

    /**
     * If the saved file exists, its parsed package must match packageName and its version code is
     * used. If the file is gone, the package name and version code cached in temp data are used,
     * but only when the bug-fix setting is on and a cached name exists. True only when the package
     * is installed with exactly that version code. Any exception gives false.
     */
    public static boolean isInstalledFileValid(Context context, DownloadInfo downloadInfo,
                                                String packageName) {
        if (context == null) {
            return false;
        }
        try {
            File packagePath = new File(
                    downloadInfo.getSavePath(), downloadInfo.getName());

            Integer versionCode = null;

            if (packagePath.exists()) {
                Log.e(StringDecoder.decode(new byte[0], new byte[0]),
                        StringDecoder.decode(new byte[0], new byte[0]) +
                                downloadInfo.getName()
                                + StringDecoder.decode(new byte[0], new byte[0]) +
                                packagePath.length()
                                + StringDecoder.decode(new byte[0], new byte[0]) +
                                downloadInfo.getUrl());

                PackageInfo packageInfo = getApkPackageInfo(downloadInfo, packagePath);

                if (packageInfo == null || !packageInfo.packageName.equals(packageName)) {
                    return false;
                }

                versionCode = packageInfo.versionCode;
            } else {
                if (DownloadSetting.obtain(downloadInfo.getId())
                        .optBugFix(StringDecoder.decode(new byte[0], new byte[0]))) {
                    String savedPackageName =
                            DownloadUtils.getString(downloadInfo.getTempCacheData()
                                    .get(StringDecoder.decode(new byte[0], new byte[0])), null);
                    int cachedVersionCode =
                            DownloadUtils.getInt(downloadInfo.getTempCacheData()
                                    .get(StringDecoder.decode(new byte[0], new byte[0])), 0);

                    if (savedPackageName != null && !TextUtils.isEmpty(savedPackageName)) {
                        if (!savedPackageName.equals(packageName)) {
                            return false;
                        }
                        versionCode = cachedVersionCode;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            if (versionCode != null) {
                PackageInfo installedPackageInfo = null;

                try {
                    installedPackageInfo = context.getPackageManager()
                            .getPackageInfo(packageName, getPackageFlags());
                } catch(PackageManager.NameNotFoundException namE) {

                }

                return installedPackageInfo != null &&
                        versionCode == installedPackageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True only for non-empty, parseable JSON whose decoded boolean key is true; a missing key
     * defaults to false.
     */
    public static boolean isJsonFlagSet(String jsonString) {

        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.optBoolean(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True if the first key is true or the second key is explicitly false; the second defaults to
     * true, so {} gives false or not true, which is false. Bad JSON gives false.
     */
    public static boolean isAnyJsonFlagSet(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return jsonObject.optBoolean(StringDecoder.decode(new byte[0], new byte[0]), false)
                    || !jsonObject.optBoolean(StringDecoder.decode(new byte[0], new byte[0]), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a new list holding two decoded strings each time, so callers may change it.
     */
    public static List<String> getPresetStrings() {
        List<String> list = new ArrayList<String>(2);
        list.add(StringDecoder.decode(new byte[0], new byte[0]));
        list.add(StringDecoder.decode(new byte[0], new byte[0]));
        return list;
    }

    /**
     * Uses the setting-controlled comparison rather than the forced strict one.
     */
    public static boolean isVersionUpgrade(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo) {
        return isInstalledVersionNewer(context, downloadInfo, packageInfo, false);
    }

    /**
     * Despite the name, returns true when the installed version is at least the given APK's:
     * strict (installed greater) when shouldCheck is true or the setting key equals 1, otherwise
     * greater or equal. APK 10 against installed 10 gives false strict and true otherwise. As a
     * side effect, the APK's version code is recorded on the info. A null packageInfo or a package
     * that is not installed gives false.
     */
    public static boolean isInstalledVersionNewer(Context context, DownloadInfo downloadInfo,
                                                   PackageInfo packageInfo, boolean shouldCheck) {
        if (packageInfo == null) {
            return false;
        }

        String packageName = packageInfo.packageName;
        int versionCode = packageInfo.versionCode;

        if (downloadInfo != null) {
            downloadInfo.setAppVersionCode(versionCode);
        }

        PackageInfo installedPackageInfo = null;

        try {
            installedPackageInfo =
                    context.getPackageManager().getPackageInfo(packageName,
                            getPackageFlags());
        } catch(PackageManager.NameNotFoundException namE) {

        }

        if (installedPackageInfo == null) {
            return false;
        }

        if (shouldCheck) {
            return versionCode < installedPackageInfo.versionCode;
        } else {
            if (downloadInfo != null && DownloadSetting.obtain(downloadInfo.getId())
                    .optInt(StringDecoder.decode(new byte[0], new byte[0]), 0) == 1) {
                return versionCode < installedPackageInfo.versionCode;
            } else {
                return versionCode <= installedPackageInfo.versionCode;
            }
        }
    }

    /**
     * Only acts when the parsed package name differs from the expected one; an expected name of
     * null also counts as different, since equals(null) is false. The delete handler is told with
     * code 8 and both names, and if it reports install enabled the install stops. Otherwise the
     * notification listener is told, and the install stops only if the event depend is an
     * AppInstallDepend that asks to intercept.
     */
    public static boolean handleConflictingPackage(Context context, DownloadInfo downloadInfo, PackageInfo packageInfo) {
        if (packageInfo != null && !packageInfo.packageName.equals(downloadInfo.getPackageName())) {
            DownloadDeleteHandler handler =
                    AppDownloadManager.getInstance().getDeleteHandler();
            if (handler != null) {
                handler.onPackageNameReceived(downloadInfo.getId(), 8,
                        downloadInfo.getPackageName(), packageInfo.packageName, "");
                boolean result = handler.isInstallEnabled();
                if (result) {
                    return true;
                }
            }

            IDownloadNotificationEventListener eventListener =
                    Downloader.getInstance(context)
                            .getDownloadNotificationEventListener(downloadInfo.getId());
            if (eventListener != null) {
                String dataUserLabel = packageInfo.packageName;
                eventListener.onNotificationEvent(8, downloadInfo, dataUserLabel, "");
                AppEventDepend eventDepend = AppDownloadManager.getInstance().getEventDepend();
                if (eventDepend instanceof AppInstallDepend && ((AppInstallDepend) eventDepend).shouldInterceptInstall()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Empty or unparseable input gives null rather than an exception, so callers must handle null
     * settings.
     */
    public static JSONObject parseJson(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return new JSONObject(jsonString);
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    /**
     * True only for a non-empty value equal to a decoded constant; resolveFileName uses it on the
     * mime type.
     */
    public static boolean isDefaultValue(String url) {
        return !TextUtils.isEmpty(url)
                && url.equals(StringDecoder.decode(new byte[0],
                new byte[0]));
    }

    /**
     * Stores the result in the shared resultCode and returns it, so installByDownloadId can return
     * the value set by a synchronous interceptor callback.
     */
    public static int setResult(int result) {
        DownloadInstaller.resultCode = result;
        return result;
    }

}
