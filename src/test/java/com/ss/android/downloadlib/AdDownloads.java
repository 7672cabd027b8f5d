package com.ss.android.downloadlib;

import static org.junit.Assert.assertTrue;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** What the ad download tests share: the APK server on 127.0.0.1, the ad model, the button. */
final class AdDownloads {
    private AdDownloads() {
    }

    /** The download button: records each status call. */
    static class Recorder implements DownloadStatusChangeListener {
        final List<String> calls = new ArrayList<>();
        volatile DownloadShortInfo finished;

        public void onIdle() { calls.add("idle"); }
        public void onDownloadStart(DownloadModel model, DownloadController controller) { calls.add("start"); }
        public void onDownloadActive(DownloadShortInfo info, int percent) { calls.add("active"); }
        public void onDownloadPaused(DownloadShortInfo info, int percent) { calls.add("paused"); }
        public void onDownloadFailed(DownloadShortInfo info) { calls.add("failed"); }
        public void onDownloadFinished(DownloadShortInfo info) { calls.add("finished"); finished = info; }
        public void onInstalled(DownloadShortInfo info) { calls.add("installed"); }
    }

    /** An APK body of the given size whose byte i is i * step. */
    static byte[] apk(int size, int step) {
        byte[] apk = new byte[size];
        for (int i = 0; i < size; i++) {
            apk[i] = (byte) (i * step);
        }
        return apk;
    }

    /** A started server on 127.0.0.1 answering the path with the handler. */
    static HttpServer serve(String path, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, handler);
        server.start();
        return server;
    }

    /** Serves the bytes whole at the path. */
    static HttpServer serveFile(String path, byte[] body) throws IOException {
        return serve(path, ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
    }

    static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static AdDownloadModel model(long adId, String url, String appName, String packageName) {
        return new AdDownloadModel.Builder()
                .setAdId(adId).setDownloadUrl(url).setAppName(appName).setPackageName(packageName)
                .setLogExtra("{}").setMimeType("").build();
    }

    /** Runs the main looper until the button had the call (about 5 s at most). */
    static void await(Recorder button, String call) throws InterruptedException {
        for (int i = 0; i < 500 && !button.calls.contains(call); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(button.calls.toString(), button.calls.contains(call));
    }
}
