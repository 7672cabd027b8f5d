package app.core.module.common.log;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The device-security SDK's log: lines appended to a file of a folder, messages and errors to logcat. */
public final class EventLogger {
    private static final String TAG = "APSecuritySdk";

    /** Appends the line to the file in the folder, making the folder when it is missing. */
    public static void writeToFile(String dir, String fileName, String line) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) return;
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName), true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, e);
        }
    }

    public static void logMessage(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logThrowable(Throwable t) {
        Log.w(TAG, t);
    }
}
