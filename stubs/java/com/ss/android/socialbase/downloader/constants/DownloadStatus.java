// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): status codes of a task.
package com.ss.android.socialbase.downloader.constants;

public class DownloadStatus {
    public static final int PREPARE = 0;
    public static final int PENDING = 1;
    public static final int START = 2;
    public static final int CONNECTED = 3;
    public static final int RUNNING = 4;
    public static final int RETRY = 5;
    public static final int FAILED = -1;
    public static final int PAUSE = -2;
    public static final int SUCCESSED = -3;
    public static final int CANCELED = -4;
    public static final int DELAY_RETRY_WAITING = -5;

    public static boolean isDownloadOver(int status) {
        return status == SUCCESSED || status == FAILED || status == CANCELED;
    }

    public static boolean isDownloading(int status) {
        return status == PENDING || status == START || status == CONNECTED || status == RUNNING || status == RETRY;
    }
}
