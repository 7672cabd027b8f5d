// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): helpers for files,
// network state and errors.
package com.ss.android.socialbase.downloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.Closeable;
import java.io.File;

public class DownloadUtils {
    public static final int ERROR_NO_SPACE = 1006;
    public static final int ERROR_ONLY_WIFI = 1013;

    public static void safeClose(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static void safeClose(android.database.Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    // Connected, but not over Wi-Fi.
    public static boolean isNoWifiAndInNet() {
        Context context = DownloadComponentManager.getAppContext();
        return isNetworkConnected(context) && !isWifi(context);
    }

    public static boolean isNetworkError(BaseException e) {
        return e != null && e.getErrorCode() == Downloader.ERROR_NETWORK;
    }

    public static boolean isInsufficientSpaceError(BaseException e) {
        return e != null && e.getErrorCode() == ERROR_NO_SPACE;
    }

    // The task waits for Wi-Fi while a mobile network is there.
    public static boolean isWaitWifiAndInNet(BaseException e, DownloadInfo info) {
        return e != null && e.getErrorCode() == ERROR_ONLY_WIFI && info != null && info.isOnlyWifi() && isNoWifiAndInNet();
    }

    public static long getAvailableSpaceBytes(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBytes();
        } catch (Throwable t) {
            return new File(path).getUsableSpace();
        }
    }

    public static String getDownloadPath() {
        Context context = DownloadComponentManager.getAppContext();
        File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null && context != null) {
            dir = new File(context.getFilesDir(), "downloads");
        }
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static boolean isFileDownloaded(DownloadInfo info) {
        if (info == null || info.getStatus() != DownloadStatus.SUCCESSED) {
            return false;
        }
        String path = info.getTargetFilePath();
        return path != null && new File(path).exists();
    }

    // A finished task whose file is gone.
    public static boolean isDownloadSuccessAndFileNotExist(int status, String savePath, String name) {
        return status == DownloadStatus.SUCCESSED && (savePath == null || name == null || !new File(savePath, name).exists());
    }

    public static boolean getBoolean(Object value, boolean fallback) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return fallback;
    }

    public static String getString(Object value, String fallback) {
        return value instanceof String ? (String) value : fallback;
    }

    public static int getInt(Object value, int fallback) {
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }
}
