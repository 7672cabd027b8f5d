/*
 * Stores short strings in files under a subdirectory of the app's files directory, one file per
 * key, with each key decoded at call time. Every read and write goes through prepareFile and locks
 * on FileCache.class (read through a synchronized block, write and writeFile as static
 * synchronized methods), so reads and writes in one process never interleave. The fixed-key
 * wrappers choose either write, which stores null as an empty string, or writeFile, which skips
 * null and uses the encoded writer. readWithMigration fills an empty file from PrefsStore.
 */
package cn.jiguang.report6;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.util.codec.ByteStringDecoder;

public class FileCache {
    /**
     * 内部使用的文件目录名称
     */
    public static String dirName = ByteStringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * 读取文件中的默认数据
     * @param context Context
     * @return 文件数据
     */
    public static String readDefault(Context context) {
        return read(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * 读取文件中的数据
     * @param context Context
     * @param key 文件Key
     * @param defaultString 读取为空时的默认返回值
     * @return 文件数据
     */
    public static String read(Context context, String key, String defaultString) {
        synchronized (FileCache.class) {
            File file = prepareFile(context, key);
            String readString = cn.jiguang.util2.FileUtils.readFileAsString(file);
            // TextUtils.isEmpty treats both null and "" as empty, so a missing file, or one
            // emptied by write with a null value, yields defaultString.
            if (TextUtils.isEmpty(readString)) {
                return defaultString;
            }
            return readString;
        }
    }

    /**
     * 文件写入
     * @param context Context
     * @param value 文件值
     */
    public static void saveDefault(Context context, String value) {
        write(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static String readFallback(Context context) {
        return read(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static void saveFallback(Context context, String value) {
        writeFile(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /**
     * 文件写入
     * @param context Context
     * @param key 文件key
     * @param value 文件内容
     */
    public static synchronized void write(Context context, String key, String value) {
        File file = prepareFile(context, key);
        // Turning null into "" makes write always overwrite the file, so a later read returns its
        // default instead of the old content.
        if (value == null) {
            value = "";
        }
        cn.jiguang.util2.FileUtils.writeStringToFile(file, value);
    }

    public static String readLegacy(Context context) {
        return read(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static void saveLegacy(Context context, String value) {
        write(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static synchronized void writeFile(Context context, String key, String value) {
        File file = prepareFile(context, key);
        // Unlike write, a null value here leaves the existing file and its content untouched.
        if (value == null) {
            return;
        }
        cn.jiguang.util2.FileUtils.writeEncodedToFile(file, value);
    }

    public static String readBackup(Context context) {
        return read(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static void saveBackup(Context context, String value) {
        writeFile(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static String readWithMigration(Context context) {
        // When the file is empty, the value comes from the preference read by getDefaultRegion; if
        // that is non-empty, clearLegacy writes it to a file and the host preference is set to
        // null.
        String exs1 = read(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (TextUtils.isEmpty(exs1)) {
            exs1 = PrefsStore.getDefaultRegion(context);
            if (!TextUtils.isEmpty(exs1)) {
                clearLegacy(context, exs1);
                PrefsStore.putDefaultHost(context, null);
            }
        }
        return exs1;
    }

    public static void saveCopy(Context context, String value) {
        write(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static void saveAlias(Context context, String value) {
        write(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static void clearLegacy(Context context, String value) {
        write(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
        PrefsStore.putDefaultHost(context, null);
    }

    public static File prepareFile(Context context, String key) {
        // The path is filesDir, then a decoded string, then dirName, with key as the file name.
        File file = new File(context.getFilesDir().getPath() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + dirName, key);
        // Clears what would block the path: a plain file standing where the parent directory
        // should be, or a directory at the file's own path, which File.delete removes only if it
        // is empty. Nothing is created here.
        if (file.getParentFile().exists()) {
            if (file.getParentFile().isFile()) {
                file.getParentFile().delete();
            } else if (file.isDirectory()) {
                file.delete();
            }
        }
        return file;
    }
}
