/*
 * Stores one text string per file name in the device's shared download storage through the
 * ContentResolver. It picks one of two MediaStore paths by testing both the running platform level
 * and the app's target level against Android Q. writeFile and readFile each fill the shared static
 * downloadDir through initDownloadDir, build a relative path, resolve a content Uri (Downloads
 * collection on the Q path, Files collection otherwise, inserting a row when none matches), then
 * stream through it. Any failure after a Uri is found deletes that Uri's row.
 */
package cn.jiguang.util2;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.jiguang.filelog.Logger2;
import app.util.codec.ByteStringDecoder;

/**
 * Every method is static and works on the shared downloadDir field, so the class is used without
 * instances.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class DownloadStorage {

    /**
     * Shared by every call in the process; it stays null or empty until initDownloadDir succeeds,
     * and createFilePath and insertDownloadUri read it directly.
     */
    public static String downloadDir;

    /**
     * Fills downloadDir only while it is empty, so the first successful call fixes the value for
     * the process and later calls do nothing.
     */
    public static void initDownloadDir(Context context) {
        // A null context only logs; downloadDir is left as it was.
        if (null == context) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (TextUtils.isEmpty(downloadDir)) {
            // Both the device level and the app's target level must be at least Q; the same test
            // is repeated in buildRelativePath, writeFile and readFile, so a given context always
            // takes one branch throughout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                // On the Q path the directory is relative to shared storage: the standard
                // Downloads folder name, a separator, then a decoded suffix.
                downloadDir = Environment.DIRECTORY_DOWNLOADS + File.separator
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                String pkgName = PackageUtils.queryServiceText(context);
                if (TextUtils.isEmpty(pkgName)) {
                    // Returning here leaves downloadDir empty, so the next call tries the lookup
                    // again.
                    return;
                }
                downloadDir = pkgName + File.separator + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
    }

    /**
     * Joins downloadDir and fileName, creates missing parent folders and an empty file, and
     * returns the absolute path; any Throwable gives "".
     */
    public static String createFilePath(String fileName) {
        try {
            File file = new File(downloadDir + File.separator + fileName);
            // The path always contains a separator, so getParentFile has a folder to return here.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file.getAbsolutePath();
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * On the Q path the name is used as is; otherwise it is wrapped between a decoded prefix and
     * suffix before the Files lookup.
     */
    public static String buildRelativePath(Context context, String fileName) {
        if (null == context || TextUtils.isEmpty(fileName)) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            return fileName;
        } else {
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fileName
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 写入本地文件
     */
    public static boolean writeFile(Context context, String fileName, String content) {
        // Empty content is rejected as well, so an empty string cannot be written and the call
        // returns false.
        if (null == context || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(content)) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // Must run before the Uri lookup, because the insert helpers read downloadDir.
        initDownloadDir(context);
        String relativePath = buildRelativePath(context, fileName);
        OutputStream os = null;
        boolean result = false;
        Uri uri = null;
        Throwable error = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                // On the Q path a missing file is inserted into the Downloads collection here; on
                // the older path queryFileUri inserts into the Files collection.
                uri = getOrCreateUri(context, relativePath);
            } else {
                uri = queryFileUri(context, relativePath);
            }
            // A missing Uri is raised as IOException so the same catch records it; with uri still
            // null, the finally block deletes nothing.
            if (null == uri) {
                throw new IOException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            os = context.getApplicationContext().getContentResolver().openOutputStream(uri);
            if (null == os) {
                throw new IOException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // getBytes uses the platform default charset, which on Android is UTF-8.
            byte[] contentBytes = content.getBytes();
            os.write(contentBytes);
            os.flush();
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + relativePath
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            result = true;
            // The update runs only after the bytes are written and flushed, so the column it sets
            // changes only for a complete write.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q && null != uri) {
                clearPendingFlag(context, uri);
            }
        } catch (Throwable e) {
            // The failure is kept rather than rethrown, so the caller sees false.
            error = e;
        } finally {
            // Deletes the row whenever a step fails after the Uri is known, including a row that
            // existed before this call; for example, a stream that cannot be opened on an existing
            // file removes that file's entry.
            if (null != error && null != uri) {
                try {
                    int deleteRowCount = context.getApplicationContext().getContentResolver().delete(uri, null, null);
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + deleteRowCount);
                } catch (Throwable deleteError) {
                    // If the delete itself throws, the stream is closed first and the delete error
                    // leaves writeFile instead of a false result.
                    CommonUtils.closeQuietly(os);
                    throw deleteError;
                }
            }
            // Runs on success and on failure; os is still null when the failure came before the
            // stream was opened.
            CommonUtils.closeQuietly(os);
        }
        return result;
    }

    /**
     * 读取本地文件
     */
    public static String readFile(Context context, String fileName) {
        // Invalid input returns "", the same value as a failed read.
        if (null == context || TextUtils.isEmpty(fileName)) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return "";
        }
        initDownloadDir(context);
        String relativePath = buildRelativePath(context, fileName);
        String content = "";
        Uri uri = null;
        InputStream is = null;
        Throwable error = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                // On the Q path the lookup inserts a row when the name is missing, so reading an
                // unknown name creates an entry.
                uri = getOrCreateUri(context, relativePath);
            } else {
                uri = queryFileUri(context, relativePath);
            }
            if (null == uri) {
                throw new IOException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            is = context.getApplicationContext().getContentResolver().openInputStream(uri);
            if (null == is) {
                throw new IOException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // If this throws, content keeps "" and the finally block removes the row.
            content = FileUtils.readDecodedString(is);
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + content);
        } catch (Throwable e) {
            error = e;
        } finally {
            // Same cleanup as in writeFile: a file that fails to read has its row deleted.
            if (null != error && null != uri) {
                try {
                    int deleteRowCount = context.getApplicationContext().getContentResolver().delete(uri, null, null);
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + deleteRowCount);
                } catch (Throwable deleteError) {
                    // The stream is closed before the delete failure is rethrown out of readFile.
                    CommonUtils.closeQuietly(is);
                    throw deleteError;
                }
            }
            CommonUtils.closeQuietly(is);
        }
        return content;
    }

    /**
     * The uri must be non-null, since it is dereferenced for the log before the try; the update
     * sets one decoded column to 0 and any failure is swallowed.
     */
    public static void clearPendingFlag(Context context, Uri uri) {
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + uri.toString());
        try {
            ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            contentResolver.update(uri, values, null, null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Used on the older path: it creates the real file through createFilePath, then inserts a
     * Files row holding the given name, that absolute path and a third decoded value; it returns
     * null on any failure.
     */
    public static Uri insertFileUri(Context context, String fileName) {
        Uri uri = null;
        try {
            String filePath = createFilePath(fileName);
            ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), fileName);
            values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), filePath);
            values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            uri = contentResolver.insert(MediaStore.Files.getContentUri(ByteStringDecoder.decode(new byte[]{}, new byte[]{})), values);
            // The log is wrapped on its own so a null insert result, which would fail on toString,
            // does not hide the returned Uri.
            try {
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + uri.toString());
            } catch (Throwable ignored) {
            }
        } catch (Throwable ignored) {
        }
        return uri;
    }

    /**
     * Used only on the Q path, which the Downloads collection requires; the row stores the name, a
     * decoded value, downloadDir as its location, and 1 in a fourth column that clearPendingFlag
     * later sets to 0.
     */
    public static Uri insertDownloadUri(Context context, String fileName) {
        Uri uri = null;
        try {
            ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), fileName);
            values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadDir);
            values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            try {
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + uri.toString());
            } catch (Throwable ignored) {
            }
        } catch (Throwable ignored) {
        }
        return uri;
    }

    /**
     * Looks up filePath in the Files collection with a decoded selection; with no match it inserts
     * a new entry, otherwise it builds a Uri from the first row's id. A null cursor gives null,
     * and any exception returns whatever uri held at that point.
     */
    public static Uri queryFileUri(Context context, String filePath) {
        Cursor cursor = null;
        Uri uri = null;
        try {
            String selection = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            String[] args = new String[]{filePath};
            cursor = context.getApplicationContext().getContentResolver().query(MediaStore.Files.getContentUri(ByteStringDecoder.decode(new byte[]{}, new byte[]{})), null, selection, args, null);
            if (null == cursor) {
                return null;
            }
            // An empty result inserts a new file, so this lookup also creates.
            if (cursor.getCount() <= 0) {
                uri = insertFileUri(context, filePath);
            } else {
                // When several rows match, only the first is used.
                cursor.moveToFirst();
                int id = cursor.getInt(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                uri = Uri.withAppendedPath(MediaStore.Files.getContentUri(ByteStringDecoder.decode(new byte[]{}, new byte[]{})), String.valueOf(id));
                try {
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + uri.toString());
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        } finally {
            // Also runs on the early null return, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * Looks up the name, with a decoded suffix appended, in the Downloads collection, reading one
     * decoded column. With no match it inserts only when insertNotExist is true and otherwise
     * returns null.
     */
    public static Uri findDownloadUri(Context context, String fileName, boolean insertNotExist) {
        Cursor cursor = null;
        Uri uri = null;
        try {
            String selection = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            String[] args = new String[]{fileName + ByteStringDecoder.decode(new byte[]{}, new byte[]{})};
            String[] columns = new String[]{ByteStringDecoder.decode(new byte[]{}, new byte[]{})};
            cursor = context.getApplicationContext().getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, columns, selection, args, null);
            if (null == cursor) {
                return null;
            }
            if (cursor.getCount() <= 0) {
                if (insertNotExist) {
                    uri = insertDownloadUri(context, fileName);
                }
            } else {
                cursor.moveToFirst();
                int downloadId = cursor.getInt(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                uri = Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, String.valueOf(downloadId));
                try {
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + uri.toString());
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * Always asks findDownloadUri to insert when nothing matches, so a null result means the query
     * or the insert failed.
     */
    public static Uri getOrCreateUri(Context context, String fileName) {
        return findDownloadUri(context, fileName, true);
    }

}
