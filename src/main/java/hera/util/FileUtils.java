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

    /** Free and total bytes of the app's data partition, as "free/total". */
    public static String getStorageInfo() {
        File data = android.os.Environment.getDataDirectory();
        return data.getFreeSpace() + "/" + data.getTotalSpace();
    }

    /** 1 when the external storage is mounted, 0 otherwise. */
    public static int getStorageState(Context context) {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) ? 1 : 0;
    }

    /** The bytes of all signatures, one after the other. */
    public static byte[] getSignatureBytes(android.content.pm.Signature[] signatures) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        if (signatures != null) {
            for (android.content.pm.Signature signature : signatures) {
                byte[] bytes = signature.toByteArray();
                out.write(bytes, 0, bytes.length);
            }
        }
        return out.toByteArray();
    }

    /** MD5 of the bytes as lower-case hex. */
    public static String computeHash(byte[] data) {
        try {
            return toHex(java.security.MessageDigest.getInstance("MD5").digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** MD5 of the file's content as lower-case hex, or null when it cannot be read. */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            return toHex(md5.digest());
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The file name without its extension (the part from the last dot on). */
    public static String stripSuffix(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }
}
