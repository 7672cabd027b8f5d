/*
 * Static helpers that delete download files to free storage. cleanExpiredDownloads removes temp
 * files older than a per-download age (7 days by default) and clears their downloader records.
 * cleanSuccessfulDownloads removes finished files of one MIME type that are past the same kind of
 * age, or that PackageUtils.isArchiveVersionNotNewer flags. cleanExternalCache wipes the app's
 * external cache directory through deleteRecursively, which walks the tree depth first.
 * deleteFileQuietly overwrites a file before deleting it.
 */
package com.ss.android.downloadlib.addownload.clean;

import android.content.Context;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.util.codec.ByteStringDecoder;

public class FileCleaner {
    // 清理 已下载文件和缓存
    public static void cleanExpiredDownloads() {
        List<DownloadInfo> downloadInfoList = AppDownloadManager.getInstance().getDownloadInfoList(DownloadGlobals.getContext());
        // A null or empty list means there is nothing to do.
        if (downloadInfoList == null || downloadInfoList.size() <= 0) {
            return;
        }
        for (int i = 0; i < downloadInfoList.size(); i++) {
            // 拿到缓存文件
            DownloadInfo info = downloadInfoList.get(i);
            // Only the temporary file is checked, so an entry whose temp file is already gone
            // keeps its downloader record.
            File file = new File(info.getTempPath(), info.getTempName());

            // 文件最后修改时间
            long lastModified = file.lastModified();
            // The setting is in hours and is multiplied as a long: 48 gives 48 × 3600000 =
            // 172800000 ms. Zero or a negative value falls back to 7 days (604800000 ms).
            long expirationTime = 3600000L * DownloadSetting.obtain(info.getId()).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

            // 默认7天
            if (expirationTime <= 0L) {
                expirationTime = 86400000L * 7;
            }
            boolean delete = file.isFile() && file.exists() && System.currentTimeMillis() - lastModified >= expirationTime;
            if (delete) {
                // 删除缓存并删除任务
                deleteFileQuietly(file);
                // Clears the downloader's record for this id after its temp file has been removed.
                Downloader.getInstance(DownloadGlobals.getContext()).clearDownloadData(info.getId());
            }
        }
    }

    public static void cleanExternalCache(Context context) {
        if (context == null) {
            return;
        }
        File cacheFile = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable; nothing is
        // deleted then.
        if (cacheFile == null) {
            return;
        }
        try {
            // 清除 cache 下所有文件
            deleteRecursively(cacheFile.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFileQuietly(File file) {
        FileOutputStream fileOutputStream = null;
        try {
            // Opening the stream truncates the file to zero length before the decoded bytes are
            // written.
            fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(ByteStringDecoder.decode(new byte[]{}, new byte[]{}).getBytes());
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs whether or not opening or writing failed, and its boolean result is ignored.
        file.delete();
    }

    public static void deleteRecursively(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }

        // list() returns null on an I/O error; the directory is then left in place.
        String[] temps = file.list();
        if (temps == null) {
            return;
        }
        for (String temp1 : temps) {
            if (temp1 == null) {
                continue;
            }
            String temp2;
            // Avoids a doubled separator when the path already ends in one: "a/" plus "b" gives
            // "a/b".
            if (path.endsWith(File.separator)) {
                temp2 = path + temp1;
            } else {
                temp2 = path + File.separator + temp1;
            }
            File temp = new File(temp2);
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                deleteRecursively(temp2);
            }
        }
        // Removing the directory last succeeds only if every child was removed first; otherwise
        // the delete fails silently.
        file.delete();
    }

    // 清理下载成功的文件
    public static void cleanSuccessfulDownloads() {
        // Only downloads that the downloader lists as successful for one MIME type are considered.
        List<DownloadInfo> downloadInfoList = Downloader.getInstance(DownloadGlobals.getContext()).getSuccessedDownloadInfosWithMimeType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (downloadInfoList == null || downloadInfoList.isEmpty()) {
            return;
        }
        for (int i = 0; i < downloadInfoList.size(); i++) {
            DownloadInfo info = downloadInfoList.get(i);
            if (info == null) {
                continue;
            }
            String path = info.getSavePath() + File.separator + info.getName();
            File file = new File(path);
            if (!file.exists()) {
                // Missing files are skipped. Unlike cleanExpiredDownloads, this method never
                // clears downloader records.
                continue;
            }
            long duration = System.currentTimeMillis() - file.lastModified();
            long expirationTime = 3600000L * DownloadSetting.obtain(info.getId()).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            if (expirationTime <= 0L) {
                expirationTime = 86400000L * 7;
            }

            // A file is deleted when it is past the configured age or when the package check flags
            // it. For example, a one-day-old file is still removed if it is flagged.
            boolean delete = duration >= expirationTime || PackageUtils.isArchiveVersionNotNewer(DownloadGlobals.getContext(), path);
            if (delete) {
                deleteFileQuietly(file);
            }

        }
    }
}
