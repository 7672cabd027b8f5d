package app.download.notification;

import android.content.Context;

import com.syrenor.downloadlibrary.DownloadInfo;
import com.syrenor.downloadlibrary.DownloadThreadsMsgBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The ranged runner of a download: fetches one byte range of the file (the whole file when the
 * range has no end) into its place in the task's file, keeping the range's progress and outcome
 * in its {@link DownloadThreadsMsgBuilder.SingleThreadBean}; plus the header helpers of the
 * download threads.
 */
public class ListSorter implements Runnable {

    /** Tries of one range before it fails. */
    public static final int MAX_TRIES = 3;

    public Context context;
    public CachePrefix config;
    public DownloadInfo task;
    public ScannerOptions range;
    public DownloadThreadsMsgBuilder.SingleThreadBean state;

    public ListSorter(Context context, CachePrefix config, DownloadInfo task, ScannerOptions range,
                      DownloadThreadsMsgBuilder.SingleThreadBean state) {
        this.context = context;
        this.config = config;
        this.task = task;
        this.range = range;
        this.state = state;
    }

    @Override
    public void run() {
        while (state.status != 200 && state.failNum < MAX_TRIES) {
            try {
                fetch();
            } catch (IOException e) {
                state.failNum++;
                state.status = 495;
            }
        }
    }

    public final void fetch() throws IOException {
        long from = range.startPos + state.currentByte;
        String source = task.redirectUrl != null ? task.redirectUrl : task.uri;
        HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
        try {
            conn.setConnectTimeout(SyncConfig.getConnectTimeout(context));
            conn.setReadTimeout(SyncConfig.getReadTimeout(context));
            if (from > 0 || range.endPos >= 0) {
                conn.setRequestProperty("Range", "bytes=" + from + "-" + (range.endPos >= 0 ? String.valueOf(range.endPos) : ""));
            }
            int code = conn.getResponseCode();
            state.httpCode = code;
            if (code == 200 && from > 0) {
                // the server sent the whole file again: this range can't go on
                state.status = 489;
                state.failNum = MAX_TRIES;
                return;
            }
            if (code != 200 && code != 206) {
                state.status = code;
                state.failNum = code >= 500 ? state.failNum + 1 : MAX_TRIES;
                return;
            }
            InputStream in = conn.getInputStream();
            RandomAccessFile out = new RandomAccessFile(task.fileName, "rw");
            try {
                out.seek(from);
                byte[] buf = new byte[8192];
                int read;
                while ((read = in.read(buf)) != -1) {
                    out.write(buf, 0, read);
                    state.currentByte += read;
                }
            } finally {
                ObjectUtils.closeQuietly(in);
                out.close();
            }
            state.status = 200;
        } finally {
            conn.disconnect();
        }
    }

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
