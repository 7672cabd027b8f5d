// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): the engine's context,
// thread pools, task cache, event (monitor) listener and plain HTTP connections.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Build;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadCache;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.monitor.InnerEventListener;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadComponentManager {

    private static volatile Context appContext;
    private static final ExecutorService CPU = Executors.newFixedThreadPool(2);
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final IDownloadCache CACHE = new DefaultDownloadCache();
    private static volatile InnerEventListener eventListener = new InnerEventListener() {
        @Override
        public void onEvent(int id, String event, JSONObject data) {
        }

        @Override
        public void onUnityEvent(int id, String event, JSONObject data) {
        }
    };
    private static Boolean oppo;

    public static Context getAppContext() {
        return appContext;
    }

    public static synchronized void setAppContext(Context context) {
        if (context != null && appContext == null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static ExecutorService getCPUThreadExecutor() {
        return CPU;
    }

    public static ExecutorService getIOThreadExecutor() {
        return IO;
    }

    public static void submitIOTask(Runnable task) {
        IO.execute(task);
    }

    public static IDownloadCache getDownloadCache() {
        return CACHE;
    }

    public static InnerEventListener getEventListener() {
        return eventListener;
    }

    public static void setEventListener(InnerEventListener listener) {
        if (listener != null) {
            eventListener = listener;
        }
    }

    // Whether the device is an OPPO one (some intents differ there).
    public static synchronized boolean ensureOPPO() {
        if (oppo == null) {
            String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
            oppo = maker.contains(DownloadConstants.LOWER_OPPO) || maker.contains(DownloadConstants.UPPER_OPPO);
        }
        return oppo;
    }

    // Opens a GET connection; null when the server answers with an error.
    public static IDownloadHttpConnection downloadWithConnection(boolean followRedirects, int maxBytes, String url, List<HttpHeader> headers) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(followRedirects);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (headers != null) {
            for (HttpHeader header : headers) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
        }
        final int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            return null;
        }
        return new IDownloadHttpConnection() {
            @Override
            public InputStream getInputStream() throws IOException {
                return connection.getInputStream();
            }

            @Override
            public int getResponseCode() {
                return code;
            }

            @Override
            public String getResponseHeaderField(String name) {
                return connection.getHeaderField(name);
            }

            @Override
            public void end() {
                connection.disconnect();
            }
        };
    }
}
