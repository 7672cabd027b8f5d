package hera.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import app.toast.ProcessUtils;

/** File helpers of the crash store: copy, clear, close, the app's version code. */
public final class FileUtils {
    /** Copies the stream to the end; stops quietly at a read or write error. */
    public static void copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException ignored) {
        }
    }

    public static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    /** Deletes what the folder holds, keeping the folder; fails when a file stays. */
    public static void clearDirectory(File dir) throws IOException {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                clearDirectory(f);
            }
            if (!f.delete() && f.exists()) {
                throw new IOException("cannot delete " + f);
            }
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Where a crash report comes from: an uncaught crash, a reported error sent quietly, a native crash. */
    public enum Source {
        CRASH, SILENT, NATIVE
    }

    /** The name a report's source goes under: the app package with the source. */
    public static String getSourceName(String packageName, Source source) {
        return packageName + "_" + source.name().toLowerCase(Locale.US);
    }

    public static String getProcessName() {
        return ProcessUtils.Companion.getProcessName();
    }

    /** Writes the bytes as the file's whole content. */
    public static void writeBytes(byte[] data, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
