package cn.jiguang.crash;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.internal.JConstants;

/**
 * The app's crash log: while enabled, every uncaught exception is added to a records file
 * (time, thread, exception and stack) before the previous handler runs; AppInfoReporter reports
 * the records and deletes them once sent.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String RECORDS_FILE = "jcore_crash_records";
    private static final CrashHandler instance = new CrashHandler();

    private volatile Context context;
    private volatile boolean enabled;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return instance;
    }

    public synchronized void enable(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!enabled) {
            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            if (current != this) {
                previous = current;
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
            enabled = true;
        }
    }

    /** Installs the crash log at core start, for the app context the core keeps. */
    public void register() {
        Context app = JConstants.getAppContext(null);
        if (app != null) {
            enable(app);
        }
    }

    /** Reports the crashes recorded in earlier runs (AppInfoReporter deletes them once sent). */
    public void reportPending(Context context) {
        if (getRecords(context) != null) {
            CoreHelper.runOnBackground(new AppInfoReporter());
        }
    }

    public synchronized void disable(Context context) {
        if (enabled) {
            if (Thread.getDefaultUncaughtExceptionHandler() == this) {
                Thread.setDefaultUncaughtExceptionHandler(previous);
            }
            enabled = false;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            if (enabled && context != null) {
                JSONObject record = new JSONObject();
                record.put("time", System.currentTimeMillis());
                record.put("thread", thread == null ? "" : thread.getName());
                record.put("exception", throwable.toString());
                record.put("stack", Log.getStackTraceString(throwable));
                JSONArray records = getRecords(context);
                if (records == null) {
                    records = new JSONArray();
                }
                records.put(record);
                FileOutputStream out = new FileOutputStream(recordsFile(context));
                out.write(records.toString().getBytes(StandardCharsets.UTF_8));
                out.close();
            }
        } catch (Throwable ignored) {
        }
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private static File recordsFile(Context context) {
        return new File(context.getFilesDir(), RECORDS_FILE);
    }

    /** The crashes recorded so far; null when there are none. */
    public static JSONArray getRecords(Context context) {
        File file = context == null ? null : recordsFile(context);
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            int n = in.read(bytes);
            in.close();
            JSONArray records = new JSONArray(new String(bytes, 0, Math.max(n, 0), StandardCharsets.UTF_8));
            return records.length() == 0 ? null : records;
        } catch (Throwable e) {
            return null;
        }
    }

    public static void deleteRecords(Context context) {
        File file = context == null ? null : recordsFile(context);
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
