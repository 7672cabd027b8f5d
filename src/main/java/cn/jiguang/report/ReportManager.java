package cn.jiguang.report;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.api.ReportCallBack;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jiguang.util2.FileUtils;

/**
 * The core's report path as its command handler uses it: reports handed to the core are kept in
 * a queue file and posted to the report URL (CoreHelper.getReportUrl()); what cannot be sent (no
 * URL, no network, reporting off) stays queued for the next flush. Also keeps the named JSON
 * cache files the SDKs save through the core.
 */
public class ReportManager {
    private static final String TAG = "ReportManager";
    static final String QUEUE_FILE = "jcore_report_queue";

    /** Reporting allowed by the server's config. */
    public static volatile boolean reportEnabled = true;
    /** Reporting active for the current process state. */
    public static volatile boolean reportActive = true;

    /** Hands one report (JSONObject or JSONArray) to the core and sends what is queued. */
    public static void dispatchCommand(Context context, String sdk, Object report) {
        if (report != null) {
            enqueue(context, report);
        }
        flush(context);
    }

    /** Queues a report; null drops what is queued (the SDK was stopped). */
    public static void dispatchValue(Context context, Object report) {
        if (report == null) {
            synchronized (ReportManager.class) {
                FileUtils.deleteFile(FileUtils.getFileInDir(context, QUEUE_FILE));
            }
            return;
        }
        enqueue(context, report);
    }

    /** Sends one report now and tells the callback how it ended (0 sent, else the failure code). */
    public static void sendJson(Context context, JSONObject report, ReportCallBack callback) {
        int code = post(context, report == null ? null : report.toString());
        if (code != 0 && report != null) {
            enqueue(context, report);
        }
        if (callback != null) {
            callback.onFinish(code);
        }
    }

    /** Saves a JSON object to the named cache file; null deletes the file. */
    public static Boolean sendJsonByKey(Context context, String fileName, JSONObject json) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        if (json == null) {
            File file = FileUtils.getFileInDir(context, fileName);
            FileUtils.deleteFile(file);
            return file == null || !file.exists();
        }
        return writeFile(context, fileName, json.toString());
    }

    /**
     * A report given to the report gateways ended with {@code code}: its callback is told, and a
     * failed JSON report is kept in the queue.
     */
    public static void sendReport(Context context, int code, JSONObject json, byte[] data, int type, File file,
                                  Set tags, ReportCallBack callback, String callbackTag) {
        Logger2.debug(TAG, "report " + type + " ended with " + code);
        if (code != 0 && json != null) {
            enqueue(context, json);
        }
        if (callback != null) {
            callback.onFinish(code);
        }
    }

    /** Posts the queued reports as one JSON array; the queue is emptied when they were sent. */
    public static synchronized boolean flush(Context context) {
        JSONArray queued = readQueue(context);
        if (queued.length() == 0) {
            return true;
        }
        if (post(context, queued.toString()) != 0) {
            return false;
        }
        FileUtils.deleteFile(FileUtils.getFileInDir(context, QUEUE_FILE));
        return true;
    }

    static synchronized JSONArray readQueue(Context context) {
        try {
            File file = FileUtils.getFileInDir(context, QUEUE_FILE);
            if (file != null && file.exists()) {
                String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                return new JSONArray(text);
            }
        } catch (Throwable e) {
            Logger2.warn(TAG, "report queue unreadable: " + e);
        }
        return new JSONArray();
    }

    private static synchronized void enqueue(Context context, Object report) {
        JSONArray queued = readQueue(context);
        if (report instanceof JSONArray) {
            JSONArray items = (JSONArray) report;
            for (int i = 0; i < items.length(); i++) {
                queued.put(items.opt(i));
            }
        } else {
            queued.put(report);
        }
        writeFile(context, QUEUE_FILE, queued.toString());
    }

    /** Replaces the file's content (UTF-8). */
    private static boolean writeFile(Context context, String fileName, String text) {
        File file = FileUtils.getFileInDir(context, fileName);
        if (file == null) {
            return false;
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file, false)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Throwable e) {
            Logger2.warn(TAG, "cannot write " + fileName + ": " + e);
            return false;
        }
    }

    /** 0 when the server took the body; -1 reporting off or no URL; else the HTTP status or -2. */
    private static int post(Context context, String body) {
        String url = CoreHelper.getReportUrl();
        if (body == null || !reportEnabled || !reportActive || TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            HttpRequest request = new HttpRequest(url);
            request.setDoOutPut(true);
            request.setBody(body.getBytes(StandardCharsets.UTF_8));
            request.setRequestProperty("Content-Type", "application/json");
            HttpResponse response = HttpUtils.httpPost(context, request);
            int status = response == null ? -2 : response.getStatusCode();
            return status == 200 ? 0 : status;
        } catch (Throwable e) {
            Logger2.warn(TAG, "report post failed: " + e);
            return -2;
        }
    }
}
