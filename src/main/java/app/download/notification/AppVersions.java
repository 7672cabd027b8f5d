package app.download.notification;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Where a download's file is written.
 */
public class AppVersions {

    /**
     * The local path of the file: the path of the task's file:// uri, else a name guessed from
     * the URL and MIME type in the download folder. The parent folder is made.
     */
    public static String createFilePath(Context context, String url, String fileUri,
                                        String contentDisposition, String contentLocation,
                                        String mimeType, int destination, long totalBytes,
                                        ScannerOptions threadBean) {
        File file;
        if (!TextUtils.isEmpty(fileUri) && fileUri.startsWith("file:")) {
            file = new File(Uri.parse(fileUri).getPath());
        } else {
            String name = StorageFileUtils.guessFileName(url, contentDisposition, mimeType);
            file = new File(ObjectUtils.getDownloadDir(context), name);
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
