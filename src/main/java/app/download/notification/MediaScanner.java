/*
 * Queues downloaded files for the Android media scanner and writes the scan result back to the
 * download provider. enqueue stores a ScanRequest keyed by file path, then either scans it at once
 * or opens the connection. onMediaScannerConnected scans every queued request. When the scanner
 * reports a path, a background thread removes the matching request and updates that download's row
 * by id. If no row is updated, it deletes the scanner's entry. The connection object is the lock
 * for the requests map.
 */
package app.download.notification;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.syrenor.downloadlibrary.DownloadInfo;

import java.util.Collection;
import java.util.HashMap;

import app.text.secure.codec.StringDecoder;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public static class ScanRequest {
        public final long id;
        public final String path;
        public final String mimeType;
        public ScanRequest(long id, String path, String mimeType) {
            this.id = id;
            this.path = path;
            this.mimeType = mimeType;
            SystemClock.elapsedRealtime();
        }

        public void scan(MediaScannerConnection conn) {
            conn.scanFile(path, mimeType);
        }
    }

    public final MediaScannerConnection connection;
    /**
     * Keyed by file path, so a second download with the same path replaces the earlier request.
     * Only the latest id is updated when the scan completes.
     */
    public HashMap<String, ScanRequest> requests = new HashMap<>();
    public final Context context;

    public MediaScanner(Context context) {
        this.context = context;
        this.connection = new MediaScannerConnection(context, this);
    }

    @Override public void onMediaScannerConnected() {
        // 已经连接上，进行扫描
        synchronized (connection) {
            Collection<ScanRequest> collection = requests.values();
            // Requests stay in the map until their scan completes, so those already sent but not
            // yet completed are sent again here.
            for(ScanRequest request : collection) {
                request.scan(connection);
            }
        }
    }

    @Override public void onScanCompleted(final String path, final Uri scannedUri) {
        // 扫描结束
        final Thread thread = new Thread(new Runnable() {
            @Override public void run() {
                ScanRequest request;
                synchronized (connection) {
                    request = requests.remove(path);
                }
                // A path with no pending request, such as one already handled or never enqueued
                // here, is logged and skipped.
                if (request == null) {
                    Log.w(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + path);
                    return;
                }
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                if (scannedUri != null) {
                    values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), scannedUri.toString());
                }

                ContentResolver resolver = context.getContentResolver();
                // The row is found by appending the download id to the provider's content URI; for
                // example, id 42 gives that URI ending in /42.
                Uri updateUri = ContentUris.withAppendedId(ProviderContract.getContentUri(context), request.id);
                int changes = resolver.update(updateUri, values, null, null);
                // 没有更新到记录时删除扫描出的条目
                if (changes == 0) {
                    if (scannedUri != null) {
                        resolver.delete(scannedUri, null, null);
                    }
                }
            }
        });
        thread.start();
    }

    public void disconnect() {
        connection.disconnect();
    }

    public void enqueue(DownloadInfo record) {
        synchronized (connection) {
            // 加入扫描队列
            ScanRequest request = new ScanRequest(record.id, record.path, record.mimeType);
            requests.put(request.path, request);

            // If the connection is not open yet, connect() is called, and onMediaScannerConnected
            // scans this request together with the rest of the map.
            if (connection.isConnected()) {
                request.scan(connection);
            } else {
                // 开始连接到扫描
                connection.connect();
            }
        }
    }
}
