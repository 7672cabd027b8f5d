package com.syrenor.downloadlibrary;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import app.download.CrashReporter;
import app.download.notification.CachePrefix;
import app.download.notification.ProviderContract;
import app.download.notification.ShapeInfo;
import app.download.notification.SystemHelper;
import app.download.notification.TaskFactory;
import app.download.notification.TaskListener;
import app.download.notification.TaskQueue;
import app.download.notification.ScannerOptions;

/**
 * A row of the downloads provider as the download service keeps it in memory, and the service
 * half that runs it: read from the provider's cursor, started when ready (through the task
 * queue, which bounds how many run at once), its file fetched by a header pass
 * ({@link app.download.notification.DownloadThread}) and ranged runners, the outcome written back.
 */
public class DownloadTask {

    /** Status codes of the downloads table (as the provider contract uses them). */
    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED = 193;
    public static final int STATUS_WAITING_TO_RETRY = 194;
    public static final int STATUS_WAITING_FOR_NETWORK = 195;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_CANCELED = 490;
    public static final int STATUS_UNKNOWN_ERROR = 491;

    /** Tries before a failing download stops for good. */
    public static final int MAX_RETRIES = 5;
    /** First wait before a retry; doubled each failure. */
    public static final long RETRY_FIRST_DELAY_MS = 30_000L;
    /** Ranged runners a resumable download of known size is split into. */
    public static final int MAX_RANGES = 3;

    public long id;
    public String title;
    public String description;
    public String url;
    public String mimeType;
    public String fileName;
    public String filePath = "";
    public int status;
    public long currentBytes;
    public long totalBytes = -1;
    public long lastModified;
    public int taskType;
    public int supportNetWork;
    public String source;
    public String cookie;
    public int extraFlag;
    public int priority;
    public String etag = "";
    public String remark = "";
    public String extraInfo = "";
    public boolean supportsResume;

    /** 0 hidden, 1 visible while running and when done, 2 visible when done, 3 hidden when done. */
    public int visibility = 1;
    public boolean deleted;
    /** 1 when the task's completion is shown to the user. */
    public int mode;
    public boolean skipStats;
    public long startTime;
    public String errorMsg;
    public Bundle extras;
    public int numFailed;
    public int retryAfter;
    public int httpCode;

    public Context context;
    public SystemHelper systemHelper;
    public TaskListener listener;
    public ExecutorService executor;
    public Future<?> activeJob;
    public Thread activeThread;

    public Uri getUri() {
        return ContentUris.withAppendedId(ProviderContract.getContentUri(context), id);
    }

    public void logEvent(String event) {
        Log.d("DownloadTask", event + " " + id + " status " + status);
    }

    public synchronized boolean isActive() {
        return (activeJob != null && !activeJob.isDone()) || (activeThread != null && activeThread.isAlive());
    }

    /** Whether the task should be running now (the provider's status rules). */
    public boolean isReadyToDownload(long now) {
        switch (status) {
            case 0:
            case STATUS_PENDING:
            case STATUS_RUNNING:
                return true;
            case STATUS_WAITING_TO_RETRY:
                return restartTime(now) <= now;
            default:
                return false;
        }
    }

    public long restartTime(long now) {
        if (numFailed == 0) {
            return now;
        }
        if (retryAfter > 0) {
            return lastModified + retryAfter * 1000L;
        }
        return lastModified + RETRY_FIRST_DELAY_MS * (1L << (numFailed - 1));
    }

    /** Milliseconds until this task wants the scheduler to look at it again. */
    public long nextActionMillis(long now) {
        if (ProviderContract.isHandledCode(status)) {
            return Long.MAX_VALUE;
        }
        if (status != STATUS_WAITING_TO_RETRY) {
            return 0;
        }
        long when = restartTime(now);
        return when <= now ? 0 : when - now;
    }

    /**
     * Starts the task when it is ready and not yet running; it goes through the task queue, which
     * starts it on the given executor once a slot is free. Returns whether the task is active.
     */
    public boolean startDownloadIfReady(ExecutorService executor, boolean shouldScan) {
        synchronized (this) {
            this.executor = executor;
            if (isReadyToDownload(System.currentTimeMillis()) && !isActive()
                    && !TaskQueue.getInstance().contains(id)) {
                if (status != STATUS_RUNNING) {
                    status = STATUS_RUNNING;
                    writeStatus();
                }
                TaskQueue.getInstance().add(this, context);
            }
        }
        return isActive() || TaskQueue.getInstance().contains(id);
    }

    /** A task waiting for the network is queued again once the checker sees a connection. */
    public boolean applyConnectivity(ShapeInfo checker) {
        if (status == STATUS_WAITING_FOR_NETWORK && checker != null && checker.isConnected()) {
            status = STATUS_PENDING;
            writeStatus();
            return true;
        }
        return false;
    }

    /** Called by the task queue when a slot is free: runs the download. */
    public synchronized void start() {
        Runnable job = new Runnable() {
            @Override
            public void run() {
                runDownload();
            }
        };
        if (executor != null && !executor.isShutdown()) {
            activeJob = executor.submit(job);
        } else {
            activeThread = new Thread(job, "download-" + id);
            activeThread.start();
        }
    }

    public void runDownload() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        DownloadInfo info = new DownloadInfo();
        info.id = id;
        info.uri = url;
        info.title = title;
        info.mimeType = mimeType;
        info.totalBytes = totalBytes;
        info.currentBytes = currentBytes;
        info.etag = etag;
        if (fileName != null && fileName.length() > 0) {
            info.fileUri = Uri.fromFile(new File(fileName)).toString();
        }
        ScannerOptions whole = new ScannerOptions();
        whole.endPos = -1;
        try {
            new app.download.notification.DownloadThread(context, info, whole).run();
            if (info.headersReady && !info.archiveWritten) {
                fetchRanges(info);
            }
        } catch (Throwable e) {
            info.onError(STATUS_UNKNOWN_ERROR, info.httpCode, e.getMessage());
        }
        finish(info);
    }

    public final void fetchRanges(DownloadInfo info) {
        int parts = info.resumable && info.totalBytes > 0 ? MAX_RANGES : 1;
        long size = info.totalBytes;
        List<DownloadThreadsMsgBuilder.SingleThreadBean> states = new ArrayList<>();
        List<Thread> runners = new ArrayList<>();
        for (int i = 0; i < parts; i++) {
            ScannerOptions range = new ScannerOptions();
            range.index = i;
            range.startPos = parts == 1 ? 0 : size / parts * i;
            range.endPos = parts == 1 ? -1 : (i == parts - 1 ? size - 1 : size / parts * (i + 1) - 1);
            DownloadThreadsMsgBuilder.SingleThreadBean state = new DownloadThreadsMsgBuilder.SingleThreadBean();
            state.index = i;
            state.startPos = range.startPos;
            state.endPos = range.endPos;
            states.add(state);
            Thread runner = new Thread(TaskFactory.create(context, CachePrefix.getInstance(context), info, range, state),
                    "download-" + id + "-" + i);
            runners.add(runner);
            runner.start();
        }
        long done = 0;
        int failed = 0;
        int failedCode = 0;
        for (int i = 0; i < runners.size(); i++) {
            try {
                runners.get(i).join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            DownloadThreadsMsgBuilder.SingleThreadBean state = states.get(i);
            done += state.currentByte;
            if (state.status != STATUS_SUCCESS) {
                failed++;
                failedCode = state.status;
                info.httpCode = state.httpCode;
            }
        }
        info.currentBytes = done;
        extraInfo = DownloadThreadsMsgBuilder.toJsonString(states);
        if (failed == 0) {
            if (info.totalBytes < 0) {
                info.totalBytes = done;
            }
            info.status = STATUS_SUCCESS;
            info.path = info.fileName;
        } else {
            info.onError(failedCode, info.httpCode, "range failed");
        }
    }

    public final void finish(DownloadInfo info) {
        synchronized (this) {
            fileName = info.fileName;
            if (info.mimeType != null) {
                mimeType = info.mimeType;
            }
            totalBytes = info.totalBytes;
            currentBytes = info.currentBytes;
            httpCode = info.httpCode;
            errorMsg = info.errorMsg;
            retryAfter = info.retryAfter;
            lastModified = System.currentTimeMillis();
            if (info.status == STATUS_SUCCESS) {
                status = STATUS_SUCCESS;
            } else if (info.status == 495 && ++numFailed < MAX_RETRIES) {
                status = STATUS_WAITING_TO_RETRY;
            } else {
                status = info.status == 0 ? STATUS_UNKNOWN_ERROR : info.status;
            }
            activeJob = null;
            activeThread = null;
        }
        logEvent("finished");
        writeStatus();
        if (listener != null) {
            listener.onTaskChanged(new CrashReporter(this));
        }
        TaskQueue.getInstance().remove(id, context);
    }

    /** Writes the task's state back to its provider row. */
    public final void writeStatus() {
        if (context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(Reader.COLUMN_STATUS, status);
        values.put(Reader.COLUMN_CURRENT_BYTES, currentBytes);
        values.put(Reader.COLUMN_TOTAL_BYTES, totalBytes);
        values.put(Reader.COLUMN_LAST_MODIFIED, lastModified);
        values.put(Reader.COLUMN_DATA, fileName);
        values.put(Reader.COLUMN_ERROR_MSG, errorMsg);
        values.put(Reader.COLUMN_FAILED, numFailed);
        try {
            context.getContentResolver().update(getUri(), values, null, null);
        } catch (Exception ignored) {
            // no provider row to write to
        }
    }

    /** Reads provider rows into tasks. */
    public static class Reader {
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_URI = "uri";
        public static final String COLUMN_DATA = "_data";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_DESCRIPTION = "description";
        public static final String COLUMN_MIME_TYPE = "mimetype";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_VISIBILITY = "visibility";
        public static final String COLUMN_DELETED = "deleted";
        public static final String COLUMN_TOTAL_BYTES = "total_bytes";
        public static final String COLUMN_CURRENT_BYTES = "current_bytes";
        public static final String COLUMN_LAST_MODIFIED = "lastmod";
        public static final String COLUMN_ERROR_MSG = "errorMsg";
        public static final String COLUMN_FAILED = "numfailed";

        public final ContentResolver resolver;
        public final Cursor cursor;

        public Reader(ContentResolver resolver, Cursor cursor) {
            this.resolver = resolver;
            this.cursor = cursor;
        }

        public DownloadTask newTask(Context context, SystemHelper systemHelper, TaskListener listener) {
            DownloadTask task = new DownloadTask();
            task.context = context;
            task.systemHelper = systemHelper;
            task.listener = listener;
            updateTask(task);
            return task;
        }

        public void updateTask(DownloadTask task) {
            synchronized (task) {
                task.id = getLong(COLUMN_ID, task.id);
                task.url = getString(COLUMN_URI, task.url);
                task.fileName = getString(COLUMN_DATA, task.fileName);
                task.title = getString(COLUMN_TITLE, task.title);
                task.description = getString(COLUMN_DESCRIPTION, task.description);
                task.mimeType = getString(COLUMN_MIME_TYPE, task.mimeType);
                task.visibility = (int) getLong(COLUMN_VISIBILITY, task.visibility);
                task.deleted = getLong(COLUMN_DELETED, task.deleted ? 1 : 0) == 1;
                task.totalBytes = getLong(COLUMN_TOTAL_BYTES, task.totalBytes);
                task.currentBytes = getLong(COLUMN_CURRENT_BYTES, task.currentBytes);
                task.lastModified = getLong(COLUMN_LAST_MODIFIED, task.lastModified);
                task.numFailed = (int) getLong(COLUMN_FAILED, task.numFailed);
                if (!task.isActive()) {
                    task.status = (int) getLong(COLUMN_STATUS, task.status);
                }
            }
        }

        public final String getString(String column, String fallback) {
            int index = cursor.getColumnIndex(column);
            return index < 0 || cursor.isNull(index) ? fallback : cursor.getString(index);
        }

        public final long getLong(String column, long fallback) {
            int index = cursor.getColumnIndex(column);
            return index < 0 || cursor.isNull(index) ? fallback : cursor.getLong(index);
        }
    }
}
