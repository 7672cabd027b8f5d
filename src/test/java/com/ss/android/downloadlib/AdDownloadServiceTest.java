package com.ss.android.downloadlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadServiceTest {
    private HttpServer server;
    private final byte[] apk = new byte[64 * 1024];

    static class Recorder implements DownloadStatusChangeListener {
        final List<String> calls = new ArrayList<>();
        DownloadShortInfo finished;

        public void onIdle() { calls.add("idle"); }
        public void onDownloadStart(DownloadModel model, DownloadController controller) { calls.add("start"); }
        public void onDownloadActive(DownloadShortInfo info, int percent) { calls.add("active"); }
        public void onDownloadPaused(DownloadShortInfo info, int percent) { calls.add("paused"); }
        public void onDownloadFailed(DownloadShortInfo info) { calls.add("failed"); }
        public void onDownloadFinished(DownloadShortInfo info) { calls.add("finished"); finished = info; }
        public void onInstalled(DownloadShortInfo info) { calls.add("installed"); }
    }

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void adDownloadWithoutDialogRunsToTheFileAndTellsTheButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.setContext(app);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.apk";
        AdDownloadModel model = new AdDownloadModel.Builder()
                .setAdId(42L)
                .setDownloadUrl(url)
                .setAppName("Sample")
                .setPackageName("com.example.sample")
                .setLogExtra("{}")
                .setMimeType("")
                .build();
        Recorder button = new Recorder();

        AdDownloadServiceImpl.getInstance().showDownloadDialog(app, "tag", true, model, null, null, button, 7);

        for (int i = 0; i < 300 && button.finished == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(button.calls.toString(), button.calls.contains("start"));
        assertNotNull(button.calls.toString(), button.finished);
        assertEquals(apk.length, button.finished.totalBytes);

        AdDownloadInfo adInfo = AdDownloadCache.getInstance().getAdModel(42L);
        assertNotNull(adInfo);
        DownloadInfo task = Downloader.getInstance(app).getDownloadInfo(adInfo.getDownloadId());
        assertEquals(DownloadStatus.SUCCESSED, task.getStatus());
        assertArrayEquals(apk, Files.readAllBytes(new File(task.getTargetFilePath()).toPath()));
        assertTrue(AdDownloadServiceImpl.getInstance().hasDownload(42L));
    }
}
