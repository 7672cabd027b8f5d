package app.download.notification;

import android.webkit.URLUtil;

/**
 * File names of downloads.
 */
public class StorageFileUtils {

    /** The file name from Content-Disposition, else from the URL, with an extension for the MIME type. */
    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }
}
