package app.lyrics.json.data.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.net.sync.util.Entry;

/**
 * Downloads the segments of a parsed playlist ({@link Entry}: segment url and duration) one after another
 * and joins them, in playlist order, into one file.
 */
public final class CrashReporter {

    /**
     * @param context   the caller's context
     * @param path      the file the joined segments are written to
     * @param entries   the playlist segments, in order
     * @param userAgent User-Agent header sent with each request, or null
     * @param referer   Referer header sent with each request, or null
     * @return true when every segment was fetched and the file is complete; a failed download leaves no file
     */
    public boolean download(Context context, String path, List<? extends Entry> entries, String userAgent, String referer) {
        if (TextUtils.isEmpty(path) || entries == null || entries.isEmpty()) {
            return false;
        }
        File target = new File(path);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        File partial = new File(path + ".part");
        boolean complete = false;
        try (OutputStream out = new FileOutputStream(partial)) {
            for (Entry entry : entries) {
                if (entry == null || TextUtils.isEmpty(entry.getUrl()) || !copy(entry.getUrl(), userAgent, referer, out)) {
                    return false;
                }
            }
            complete = true;
        } catch (Exception e) {
            return false;
        } finally {
            if (!complete) {
                partial.delete();
            }
        }
        if (target.exists() && !target.delete()) {
            partial.delete();
            return false;
        }
        return partial.renameTo(target);
    }

    private static boolean copy(String url, String userAgent, String referer, OutputStream out) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (!TextUtils.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(referer)) {
                connection.setRequestProperty("Referer", referer);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
