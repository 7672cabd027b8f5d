/*
 * Routes error, exception and warning reports from the download library into the global monitor as
 * JSON events. Each report method returns early when a download setting is present and not 1. When
 * its flag is set, throwIfDebug can then turn the problem into an ExceptionWrapper before anything
 * is sent. Otherwise a JSONObject gets the message and a stack trace and goes to monitorEvent with
 * level 1 for throwables, 2 for messages and 3 for warnings.
 */
package com.ss.android.downloadlib.exception;

import android.text.TextUtils;
import android.util.Log;

import com.ss.android.download.api.config.ExceptionMonitor;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.appdownloader.util.DebugUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public class ExceptionReporter implements ExceptionMonitor {
    /**
     * Delegates to the nested Holder, whose static field is created when Holder is first loaded,
     * so every caller shares one reporter.
     */
    public static ExceptionReporter getInstance() {
        return Holder.getInstance();
    }

    public static class Holder{
        public static ExceptionReporter INSTANCE = new ExceptionReporter();
        public static ExceptionReporter getInstance(){
            return INSTANCE;
        }

    }

    /**
     * Returns null instead of propagating if Log fails to format the trace, so callers must accept
     * a null trace value.
     */
    public static String getStackTrace(Throwable throwable) {
    try{
        return Log.getStackTraceString(throwable);
    }catch (Exception e){
        return null;
    }
    }

    public void reportError(String message) {
        reportMessage(true, message);
    }

    @Override
    public void reportException(Throwable th, String msg) {
        reportThrowable(true, th, msg);
    }

    // Rethrows the problem wrapped when the debug check for the app context passes.
    private void throwIfDebug(Throwable throwable){
        if(DebugUtils.isDebugMode(DownloadGlobals.getContext())){
            throw new ExceptionWrapper(throwable);
        }
    }

    /**
     * The stack trace comes from a fresh Throwable, so it records the caller's path into this
     * method rather than the site of a real failure.
     */
    public void reportMessage(boolean isError, String message){
        if (isReportDisabled()) {
            return;
        }
        if (isError) {
            throwIfDebug(new RuntimeException(message));
        }
        JSONObject actionsJo = new JSONObject();
        PackageUtils.putJsonSafely(actionsJo, StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        PackageUtils.putJsonSafely(actionsJo, StringDecoder.decode(new byte[]{}, new byte[]{}), getStackTrace(new Throwable()));
        DownloadGlobals.getMonitor().monitorEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 2, actionsJo);
    }

    public void reportThrowable(boolean isError, Throwable th, String message){
        if (isReportDisabled()) {
            return;
        }
        // A null throwable is replaced so the debug rethrow and the stack trace below always have
        // an object; that trace then points at this method.
        if (th == null) {
            th = new Throwable();
        }
        if (isError) {
            throwIfDebug(th);
        }
        JSONObject actionsJo = new JSONObject();
        // An empty or null message falls back to the throwable's own message, which may itself be
        // null.
        PackageUtils.putJsonSafely(actionsJo, StringDecoder.decode(new byte[]{}, new byte[]{}), TextUtils.isEmpty(message) ? th.getMessage() : message);
        PackageUtils.putJsonSafely(actionsJo, StringDecoder.decode(new byte[]{}, new byte[]{}), Log.getStackTraceString(th));
        DownloadGlobals.getMonitor().monitorEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 1, actionsJo);
    }

    public void reportWarning(String message) {
        reportWarningMessage(true, message);
    }

    /**
     * Matches reportMessage except for the event level 3; reportWarning always passes true, so in
     * debug mode a warning throws just as an error does.
     */
    public void reportWarningMessage(boolean isWarning, String message){
        if (isReportDisabled()) {
            return;
        }
        if (isWarning) {
            throwIfDebug(new RuntimeException(message));
        }
        JSONObject actionsJo = new JSONObject();
        PackageUtils.putJsonSafely(actionsJo, StringDecoder.decode(new byte[]{}, new byte[]{}), message);
        PackageUtils.putJsonSafely(actionsJo, StringDecoder.decode(new byte[]{}, new byte[]{}), getStackTrace(new Throwable()));
        DownloadGlobals.getMonitor().monitorEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 3, actionsJo);

    }

    // Reporting stays on while the setting is missing or equals 1.
    private boolean isReportDisabled() {
        return DownloadGlobals.getDownloadSettings().optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) != 1;
    }
}
