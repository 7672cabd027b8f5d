// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): fetches the response
// headers of a url (a HEAD request) off the main thread.
package com.ss.android.socialbase.downloader.network.connectionpool;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.network.IFetchHttpHeadInfoListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadPreconnecter {
    public static void asyncFetchHttpHeadInfo(final String url, final IFetchHttpHeadInfoListener listener) {
        DownloadComponentManager.submitIOTask(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headers = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() < 400) {
                        headers = new HashMap<>();
                        for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                            if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                                headers.put(e.getKey(), e.getValue().get(0));
                            }
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (listener != null) {
                    listener.onFetchFinished(headers);
                }
            }
        });
    }
}
