/*
 * Lazily builds one shared OkHttpClient on a dispatcher limited to three concurrent requests, with
 * a connect timeout taken from CacheApi and fixed 20-second read and write timeouts. The timeout
 * is read only when the client is first built, so later cache changes do not affect an existing
 * client. Helpers also run a request synchronously, check network availability and compare a
 * response header with a fixed value.
 */
package app.crypto.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.cache.prefetch.CacheApi;
import app.util.codec.ByteStringDecoder;
import okhttp3.internal.Util;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientHolder {

    public static final String TIMEOUT_KEY = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public static OkHttpClient okHttpClient;
    public static Dispatcher dispatcher;

    public static Dispatcher getDispatcher() {
        if (dispatcher == null) {
            // No core threads, at most three, idle threads end after 10 seconds; the
            // SynchronousQueue hands each task straight to a thread.
            dispatcher = new Dispatcher(new ThreadPoolExecutor(0, 3, 10, TimeUnit.SECONDS,
                    new SynchronousQueue<>(),
                    Util.threadFactory(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false)));
        }
        // The limits are reapplied on every call, including to an existing dispatcher.
        dispatcher.setMaxRequests(3);
        dispatcher.setMaxRequestsPerHost(3);
        return dispatcher;
    }

    /** Execute a request. */
    public static Response execute(OkHttpClient client, Request request) throws IOException {
        // Blocks the calling thread; under OkHttp's rules the caller must close the returned
        // Response.
        return client.newCall(request).execute();
    }

    /**
     * Returns whether the active network is available.
     *
     * @param context a context
     * @return true if an active network exists and is available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static boolean hasMarkerHeader(Response response) {
        String header = response.header(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing header gives false; a present one is compared ignoring case.
        return header != null && ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(header);
    }

    public static OkHttpClient getClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .dispatcher(getDispatcher())
                    .connectTimeout(getTimeoutSeconds(), TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return okHttpClient;
    }

    public static int getTimeoutSeconds() {
        int seconds = CacheApi.getInt(TIMEOUT_KEY, 15);
        // Values below 10 fall back to 15: 5 gives 15, 12 stays 12, and an absent key gives the
        // default 15.
        return seconds < 10 ? 15 : seconds;
    }
}
