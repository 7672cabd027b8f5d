package app.recovery.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import hera.util.FileUtils;

/** The folders the recovery crash handler keeps its reports in, under the app's files folder. */
public final class RecoveryFiles {
    static final String RECOVERY_DIR = "recovery";
    static final String SESSION_DIR = "session";

    public static File getRecoveryDir(Context context) {
        File dir = new File(context.getFilesDir(), RECOVERY_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The folder of this version's crash copies; made when asked to create it. */
    public static File getSessionDir(Context context, boolean create) {
        File dir = new File(getRecoveryDir(context), SESSION_DIR);
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The recovery handler's state file, beside its folder; made (empty) when asked to create it. */
    public static File getStateFile(Context context, boolean create) {
        File file = new File(context.getFilesDir(), RECOVERY_DIR + ".state");
        if (create && !file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }
        return file;
    }

    public static void createSessionDir(Context context) {
        getSessionDir(context, true);
    }

    /** Empties the session folder (after an upgrade the old version's copies are of no use). */
    public static void cleanSessionDir(Context context) throws IOException {
        FileUtils.clearDirectory(getSessionDir(context, false));
    }
}
