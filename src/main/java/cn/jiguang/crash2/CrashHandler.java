/*
 * Captures uncaught and explicitly reported throwables and turns each into a JSON report holding
 * SDK info and cause entries. Each report is saved through FileUtils and then handed to
 * SendCrashTask on the executor. register() installs the shared instance as the process-wide
 * default handler and keeps the earlier handler, so uncaughtException can pass the crash on after
 * reporting it. reportCachedCrashes later rereads saved files from a directory under the app's
 * files dir and sends them again. The filePath field is overwritten by every save.
 */
package cn.jiguang.crash2;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.executor.ExecutorManager;
import cn.jiguang.executor.SafeRunnable;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.internal.JConstants;
import cn.jiguang.report7.EventReporter;
import cn.jiguang.ids.CauseInfo;
import cn.jiguang.ids.ReportInfo;
import cn.jiguang.util2.DateUtils;
import cn.jiguang.util2.FileUtils;

import java.io.File;
import java.io.FilenameFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Handler that was the default before register() ran; the original throwable is forwarded to
     * it after reporting.
     */
    public Thread.UncaughtExceptionHandler defaultHandler = null;
    /**
     * Path of the most recent save. It is written both from reportPendingCrash's executor task and
     * from reportException on the caller's thread, so it holds whichever ran last.
     */
    public String filePath;

    public ReportManager reportManager = new ReportManager();

    /**
     * Eagerly created singleton returned by getInstance; the field is public and non-final, so
     * assigning it changes what getInstance returns.
     */
    public static CrashHandler instance = new CrashHandler();

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Unlike crash reports, this report has SDK info built with false and a single cause entry
     * carrying the report info as it stands after refresh.
     */
    public void reportPendingCrash(final Context context) {
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Runs on the caller's thread before the task is submitted, so the refresh is issued
        // before getReportInfo is read inside the task.
        reportManager.refresh();
        ExecutorManager.executeTask(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new SafeRunnable() {
            @Override
            public void runTask() {
                // Any failure while building, saving or queuing is swallowed, so a bad report
                // never escapes the executor task.
                try {
                    ReportInfo reportInfo = reportManager.getReportInfo();

                    JSONObject report = new JSONObject();
                    report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ExceptionReporter.buildSdkInfoJson(false));
                    JSONArray causes = new JSONArray();
                    JSONObject causesObj = new JSONObject();
                    causesObj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ExceptionReporter.buildStringJson(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                    causesObj.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ExceptionReporter.buildReportJson(context, reportInfo));
                    causes.put(causesObj);

                    report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), causes);
                    report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + report.toString());
                    filePath = buildFilePath();
                    // Saving comes before sending and both get the same path, so a report stays on
                    // disk even when sendCrash returns early.
                    saveCrashFile(context, report, filePath);
                    sendCrash(context, report, filePath);
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Returns null when ExceptionReporter yields null or empty exception JSON, or when anything
     * throws (logged). Otherwise the result holds SDK info built with true and two cause entries:
     * the exception, then the report info.
     */
    private JSONObject buildCrashJson(Context context, Throwable throwable) {
        try {
            JSONObject result = new JSONObject();
            result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONArray causes = new JSONArray();
            JSONObject crash = new JSONObject();
            JSONObject exception = ExceptionReporter.buildCrashJson(context, throwable);
            // With no exception data there is no report, so reportException returns before writing
            // any file.
            if (exception == null || exception.length() == 0) {
                return null;
            }
            crash.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ExceptionReporter.buildStringJson(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            crash.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), exception);
            causes.put(crash);
            result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ExceptionReporter.buildSdkInfoJson(true));
            JSONObject report = new JSONObject();
            ReportInfo reportInfo = reportManager.getReportInfo();
            // The report info is switched to CRASH level, with an empty string and true, before it
            // is serialized into the second cause entry.
            reportInfo.update(ReportInfo.ReportLevel.CRASH, "", true);
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ExceptionReporter.buildStringJson(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            report.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ExceptionReporter.buildReportJson(context, reportInfo));
            causes.put(report);
            result.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), causes);

            return result;
        } catch (Throwable t) {
            Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
            return null;
        }
    }

    public void reportCachedCrashes(final Context context) {
        // The task is submitted with a delay argument of 10000; nothing is read until it runs.
        ExecutorManager.executeTask(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new SafeRunnable() {
            @Override
            public void runTask() {
                File dir = new File(context.getFilesDir().getAbsolutePath() + File.separator
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // The directory must exist and be both readable and writable, otherwise nothing is
                // resent.
                if (!dir.exists() || !dir.isDirectory() || !dir.canWrite() || !dir.canRead()) {
                    return;
                }
                File[] cachedFiles = dir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
                // Each file is addressed by a relative path rebuilt from a decoded prefix and its
                // name, not by cachedFile's absolute path, because readCrashJson and SendCrashTask
                // resolve paths through FileUtils.getFileInDir. Files that are empty or hold
                // invalid JSON are skipped.
                for (File cachedFile : cachedFiles) {
                    String path = ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                            + File.separator + cachedFile.getName();
                    JSONObject report = readCrashJson(context, path);
                    if (null != report) {
                        sendCrash(context, report, path);
                    }
                }
            }
        }, 10000);
    }

    public void register() {
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Capturing only once keeps a second register() call from recording this instance as the
        // earlier handler.
        if (defaultHandler == null) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Throwable exception = wrapCrash(t, e);
        reportException(exception);
        // Skips forwarding when no earlier handler was captured, or when it is this instance,
        // which would recurse forever.
        if (defaultHandler != this && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * Wraps the throwable and its thread with a CauseInfo whose flag is false, so crash reports
     * differ from those passed straight to reportException.
     */
    private Throwable wrapCrash(Thread t, Throwable e) {
        CauseInfo cause = new CauseInfo();
        cause.setFlag(Boolean.valueOf(false));
        cause.setType(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return new CrashException(cause, e, t);
    }

    /**
     * Reports the throwable as given: no CrashException wrapping and no call to the earlier
     * handler.
     */
    public void handleException(Thread t, Throwable e) {
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        reportException(e);
    }

    /**
     * Needs the context from JConstants.getAppContext(null); without it only an error is logged.
     * Building and saving run on the caller's thread, only the send is queued, and any failure is
     * swallowed.
     */
    public void reportException(Throwable exception) {
        Context context = JConstants.getAppContext(null);
        if (context != null) {
            try {
                JSONObject report = buildCrashJson(context, exception);
                if (report == null) {
                    return;
                }
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + report.toString());
                filePath = buildFilePath();
                saveCrashFile(context, report, filePath);
                sendCrash(context, report, filePath);
            } catch (Throwable t) {
            }
        } else {
            Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns without queuing when the context is null or EventReporter.isOn is false; a file
     * saved earlier stays where it is. A failed submission is logged, not thrown.
     */
    public void sendCrash(final Context context, final JSONObject crash, final String path) {
        if (context == null) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        if (!EventReporter.isOn(context)) {
            return;
        }

        try {
            ExecutorManager.executeTask(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    new SendCrashTask(this, context, crash, path));
        } catch (Throwable t) {
            Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t);
        }
    }

    /**
     * A null report or empty string writes nothing, and neither does a null file from
     * getFileInDir.
     */
    private void saveCrashFile(Context context, JSONObject report, String path) {
        String content = null == report ? null : report.toString();
        if (!TextUtils.isEmpty(content)) {
            File file = FileUtils.getFileInDir(context, path);
            if (file != null) {
                FileUtils.writeEncodedToFile(file, content);
            }
        }
    }

    /**
     * Resolves the path the same way as saving and reading, so it removes the file a save created
     * at that path.
     */
    public static void deleteCrashFile(Context context, String path) {
        if (context == null) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        File file = FileUtils.getFileInDir(context, path);
        FileUtils.deleteFile(file);
    }

    /**
     * Returns null for empty content or malformed JSON, so callers such as reportCachedCrashes can
     * skip unusable files.
     */
    public static JSONObject readCrashJson(Context context, String path) {
        String content = FileUtils.readFileAsString(FileUtils.getFileInDir(context, path));
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Today's date from DateUtils.formatToday is the only part that changes, so saves made on the
     * same day produce the same path.
     */
    private String buildFilePath() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                + File.separator + DateUtils.formatToday() + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
