/*
 * Decrypts a file into a per-process cache location and checks the result against a digest stored
 * in the file itself. It also builds names and paths for cache files and directories under the
 * app's private files directory. decryptToCache reads a 32-byte header, streams the rest through a
 * Cipher into a new file, and compares that file's MD5 with the header. Every null return from it
 * follows a FILE_DECRYPT report with code 2. getCacheFile, getOrCreateDir and createDir all take
 * their names from buildFileName. verifyFile optionally matches a file's MD5 against the message's
 * title field.
 */
package cn.jiguang.cache2;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.util.DeviceInfo;
import cn.jiguang.crypto2.FileUtil;
import cn.jiguang.crypto2.StringUtils;
import cn.jiguang.log.Logger2;
import cn.jiguang.report4.PushMessage;
import cn.jiguang.report4.ReportType;
import cn.jiguang.dy.ReportManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.text.codec.StringDecoder;

public class FileCache {
    /**
     * Returns the decrypted file, or null on an empty name digest, a digest mismatch or any
     * throwable. A null NONCE also throws inside the try, so it ends in the catch path and yields
     * null.
     */
    public static File decryptToCache(Context context, File file, int action, int type, String NONCE) {
        FileOutputStream outputStream = null;
        FileInputStream inputStream = null;
        File outFile;
        try {
            // The process name is hashed so that different process names decrypt the same source
            // into different subdirectories.
            String processName = StringUtils.digestHex(DeviceInfo.getProcessName(context));
            if (TextUtils.isEmpty(processName)) {
                Logger2.logAssert(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
                ReportManager.getInstance().report(context, action, type, ReportType.FILE_DECRYPT, 2, StringDecoder.decode(new byte[0], new byte[0]));
                FileUtil.closeQuietly(outputStream);
                FileUtil.closeQuietly(inputStream);
                return null;
            }
            String encodedName = StringUtils.digestHex(processName + file.getName());
            if (TextUtils.isEmpty(encodedName)) {
                Logger2.logAssert(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
                ReportManager.getInstance().report(context, action, type, ReportType.FILE_DECRYPT, 2, StringDecoder.decode(new byte[0], new byte[0]));
                FileUtil.closeQuietly(outputStream);
                FileUtil.closeQuietly(inputStream);
                return null;
            }
            // For source dir/a.bin and process digest P, the output is dir/P/digest(P + "a.bin")
            // followed by a fixed suffix.
            outFile = new File(file.getParentFile(), processName + File.separator + encodedName + StringDecoder.decode(new byte[0], new byte[0]));
            // Deleting first means output left by an earlier run never survives into this one;
            // mkdirs then creates the P subdirectory.
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.getParentFile().mkdirs();
            outFile.createNewFile();
            outputStream = new FileOutputStream(outFile);
            inputStream = new FileInputStream(file);
            // The first 32 bytes of the file are the key, which is also the expected MD5 of the decrypted content
            byte[] saltBytes = new byte[32];
            // Reading the header here consumes it, so the loop below feeds only the bytes after it
            // into the cipher.
            inputStream.read(saltBytes);
            String salt = new String(saltBytes, StringDecoder.decode(new byte[0], new byte[0]));
            Logger2.logDebug(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[0], new byte[0]));
            // mode 2 is Cipher.DECRYPT_MODE
            cipher.init(2, new SecretKeySpec(salt.getBytes(StringDecoder.decode(new byte[0], new byte[0])), StringDecoder.decode(new byte[0], new byte[0])), new IvParameterSpec(NONCE.getBytes(StringDecoder.decode(new byte[0], new byte[0]))));
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            byte[] buffer = new byte[8192];
            while (true) {
                // Copies in 8192-byte chunks until read reports end of stream with -1.
                int read = inputStream.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }
                cipherOutputStream.write(buffer, 0, read);
            }
            // Closing the cipher stream writes the final block and closes outputStream beneath it.
            // It must happen before the MD5 is taken, or the last bytes would be missing from the
            // digest.
            FileUtil.closeQuietly(cipherOutputStream);
            String actualMd5 = FileUtil.getFileMd5(outFile.getAbsolutePath());
            Logger2.logDebug(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
            // This is an exact, case-sensitive match, unlike the ignore-case check in verifyFile,
            // so the header must use the same letter case as getFileMd5.
            if (!salt.equals(actualMd5)) {
                ReportManager.getInstance().report(context, action, type, ReportType.FILE_DECRYPT, 2, StringDecoder.decode(new byte[0], new byte[0]));
                FileUtil.closeQuietly(outputStream);
                FileUtil.closeQuietly(inputStream);
                return null;
            }
            Logger2.logDebug(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
            // After the digest matches, a missing file is only reported; the method still returns
            // outFile.
            if (!outFile.exists()) {
                ReportManager.getInstance().report(context, action, type, ReportType.FILE_DECRYPT, 2, StringDecoder.decode(new byte[0], new byte[0]));
            }
        } catch (Throwable th) {
            // The throwable's message is appended to both the log line and the report.
            try {
                Logger2.logError(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + th.getMessage(), th);
                ReportManager.getInstance().report(context, action, type, ReportType.FILE_DECRYPT, 2, StringDecoder.decode(new byte[0], new byte[0]) + th.getMessage());
            } finally {
                FileUtil.closeQuietly(outputStream);
                FileUtil.closeQuietly(inputStream);
            }
            return null;
        }
        FileUtil.closeQuietly(outputStream);
        FileUtil.closeQuietly(inputStream);
        return outFile;
    }

    /**
     * Builds the path only; nothing is created or checked on disk.
     */
    public static File getCacheFile(Context context, String name, int action, int type) {
        String buildFileName = buildFileName(name, action + "", type);
        File file = new File(context.getFilesDir() + File.separator + StringDecoder.decode(new byte[0], new byte[0]), buildFileName);
        return file;
    }

    /**
     * When name is null or empty, the fallback is defaultName followed by type. For example, "3"
     * and 5 give "35" before the fixed prefix is added. Action 31 with type 5 gives the same name
     * as action 3 with type 15.
     */
    public static String buildFileName(String name, String defaultName, int type) {
        if (TextUtils.isEmpty(name)) {
            name = defaultName + type;
        }
        return StringDecoder.decode(new byte[0], new byte[0]) + name;
    }

    /**
     * Returns false whenever the file is missing or unreadable. When isMd5 is false, existence and
     * readability alone return true and message is never read.
     */
    public static boolean verifyFile(File file, PushMessage message, boolean isMd5) {
        if (file.exists() && file.canRead()) {
            if (isMd5) {
                // message.title holds the expected MD5; if it is empty, the result is false and
                // the file is left in place.
                if (TextUtils.isEmpty(message.title)) {
                    Logger2.logAssert(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
                    return false;
                }
                String actualMd5 = FileUtil.getFileMd5(file.getAbsolutePath());
                if (TextUtils.isEmpty(actualMd5)) {
                    Logger2.logAssert(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
                    return false;
                } else if (!message.title.equalsIgnoreCase(actualMd5)) {
                    file.delete();
                    Logger2.logAssert(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + message.title + StringDecoder.decode(new byte[0], new byte[0]) + actualMd5);
                    return false;
                }
            }
            return true;
        }
        Logger2.logDebug(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + file.getAbsolutePath() + StringDecoder.decode(new byte[0], new byte[0]));
        return false;
    }

    /**
     * Returns null for a null context; otherwise the directory sits next to getCacheFile's path,
     * with a suffix added.
     */
    public static File getOrCreateDir(Context context, String name, int action, int type) {
        if (context == null) {
            return null;
        }
        String buildFileName = buildFileName(name, action + "", type);
        File dir = new File(context.getFilesDir() + File.separator + StringDecoder.decode(new byte[0], new byte[0]), buildFileName + StringDecoder.decode(new byte[0], new byte[0]));
        // mkdirs returns false when the directory already exists, so a logged false is not always
        // a failure; the File is returned either way.
        boolean mkdirs = dir.mkdirs();
        Logger2.logDebug(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + mkdirs);
        return dir;
    }

    /**
     * Builds the same path as getOrCreateDir but has no null check, so a null context throws at
     * getFilesDir.
     */
    public static File createDir(Context context, String name, int action, int type) {
        String buildFileName = buildFileName(name, action + "", type);
        File dir = new File(context.getFilesDir() + File.separator + StringDecoder.decode(new byte[0], new byte[0]), buildFileName + StringDecoder.decode(new byte[0], new byte[0]));
        boolean mkdirs = dir.mkdirs();
        Logger2.logDebug(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + mkdirs);
        return dir;
    }
}
