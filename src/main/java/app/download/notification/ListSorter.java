package app.download.notification;

import java.net.HttpURLConnection;

/**
 * Header helpers of the download threads.
 */
public class ListSorter {

    /** The MIME type of a Content-Type value, without its parameters, lower case. */
    public static String parseMimeType(String contentType) {
        if (contentType == null) {
            return null;
        }
        String mimeType = contentType.trim();
        int semicolon = mimeType.indexOf(';');
        if (semicolon != -1) {
            mimeType = mimeType.substring(0, semicolon).trim();
        }
        return mimeType.toLowerCase();
    }

    public static long getHeaderFieldLong(HttpURLConnection conn, String field, long defaultValue) {
        String value = conn.getHeaderField(field);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
