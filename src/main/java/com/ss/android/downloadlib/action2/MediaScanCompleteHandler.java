/*
 * When a per-download settings flag is on, renames a finished APK after the app label read from
 * its package, then links it to the media store. It first looks up a MediaStore Files row for the
 * path and saves that row's content URI in the download's DB JSON. With no row, it asks
 * MediaScannerConnection to scan the file and saves the returned URI when the scan calls back.
 * Scanning happens only when the rename step reports success.
 */
package com.ss.android.downloadlib.action2;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.installhook.DownloadSettings;
import com.ss.android.socialbase.appdownloader.DownloadInstaller;
import com.ss.android.socialbase.appdownloader.util.apk.ApkLabelResolver;
import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;

import app.util.codec.ByteStringDecoder;

public class MediaScanCompleteHandler implements IDownloadCompleteHandler {
    private void scanMediaFile(Context context, DownloadInfo downloadInfo) {
        // The path uses the current name, so after a rename it points at the renamed file.
        String filePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri(ByteStringDecoder.decode(new byte[]{}, new byte[]{})), new String[]{
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{})}, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{filePath}, null);
        // If a row already exists, its URI is built from the row id right away. Only the scan
        // callback below also pushes the info to the download cache.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            Uri uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri(ByteStringDecoder.decode(new byte[]{}, new byte[]{})), id);
            downloadInfo.safePutToDBJsonData(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), uri.toString());
        } else {
            // The scan runs asynchronously; downloadInfo is captured and updated later on the
            // scanner's callback.
            MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{ByteStringDecoder.decode(new byte[]{}, new byte[]{})},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String s, Uri uri) {
                            // A null URI leaves the download info unchanged.
                            if (uri != null) {
                                downloadInfo.safePutToDBJsonData(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), uri.toString());
                                DownloadComponentManager.getDownloadCache().updateDownloadInfo(downloadInfo);
                            }
                        }
                    });
        }
        // The cursor is closed after both branches, including the asynchronous scan path.
        DownloadUtils.safeClose(cursor);
    }
    private boolean renameByPackageName(DownloadInfo downloadInfo) {
        String filePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        File file = new File(filePath);
        PackageInfo apkPackageInfo = DownloadInstaller.getApkPackageInfo(downloadInfo, file);
        String packageLabel = ApkLabelResolver.getAppLabel(DownloadGlobals.getContext(), apkPackageInfo, filePath);
        boolean renameSuccessful = false;
        // An empty label, or one holding a path separator that would turn the new name into a
        // path, skips the rename and returns false, so no scan follows.
        if (!TextUtils.isEmpty(packageLabel) && !packageLabel.contains(File.separator)) {
            String apkPackageNName = packageLabel + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            // If the file already has the label-based name, this counts as success without
            // touching the file, so scanning still happens.
            if (apkPackageNName.equals(downloadInfo.getName())) {
                return true;
            }
            try {
                // renameTo signals failure by returning false; the stored name changes only when
                // the rename succeeds.
                renameSuccessful = file.renameTo(new File(downloadInfo.getSavePath() + File.separator + apkPackageNName));
                if (renameSuccessful) {
                    downloadInfo.setName(apkPackageNName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return renameSuccessful;
    }
    @Override
    public void handle(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        if (renameByPackageName(downloadInfo)) {
            scanMediaFile(DownloadGlobals.getContext(), downloadInfo);
        }
    }
    @Override
    public boolean needHandle(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            return DownloadSettings.isSettingEnabled(DownloadSetting.obtain(downloadInfo.getId()));
        }
        return false;
    }
}
