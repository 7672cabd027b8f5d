package com.ss.android.downloadlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.DownloadInstaller;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An ad app download starts, progresses, is paused, resumed by restartDownload from the bytes it
 * kept, completes, and its install intent is made.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadPauseResumeTest {
    private HttpServer server;
    private final byte[] apk = AdDownloads.apk(256 * 1024, 13);
    private final CountDownLatch rest = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        server = AdDownloads.serve("/slow.apk", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            OutputStream out = ex.getResponseBody();
            try {
                if (range != null) {
                    int from = Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
                    ex.sendResponseHeaders(206, apk.length - from);
                    out.write(apk, from, apk.length - from);
                } else {
                    ex.sendResponseHeaders(200, apk.length);
                    out.write(apk, 0, apk.length / 4);
                    out.flush();
                    rest.await(10, TimeUnit.SECONDS);
                    out.write(apk, apk.length / 4, apk.length - apk.length / 4);
                }
            } catch (Exception ignored) {
            } finally {
                ex.close();
            }
        });
    }

    @After
    public void tearDown() {
        rest.countDown();
        server.stop(0);
    }

    private static Intent nextActivity(Application app) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void pausedDownloadResumesFromItsBytesAndCompletes() throws Exception {
        long started = System.currentTimeMillis();
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.setContext(app);
        AdDownloadModel model = AdDownloads.model(77L, AdDownloads.url(server, "/slow.apk"), "Slow", "com.example.slow");
        AdDownloads.Recorder button = new AdDownloads.Recorder();
        AdDownloadServiceImpl service = AdDownloadServiceImpl.getInstance();

        service.showDownloadDialog(app, "tag", true, model, null, null, button, 7);
        AdDownloads.await(button, "active");
        AdDownloadInfo adInfo = AdDownloadCache.getInstance().getAdModel(77L);
        DownloadInfo task = Downloader.getInstance(app).getDownloadInfo(adInfo.getDownloadId());
        // controlDownload asks DownloadHandlerService to pause, under a hidden (here empty)
        // action the service drops; the engine's pause is what that action runs
        assertTrue(service.controlDownload(77L, 0));
        assertEquals(DownloadHandlerService.class.getName(),
                Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
        Downloader.getInstance(app).pause(task.getId());
        rest.countDown();
        AdDownloads.await(button, "paused");

        long kept = task.getCurBytes();
        assertTrue(kept > 0 && kept < apk.length);

        service.restartDownload(77L, null, null);
        AdDownloads.await(button, "finished");
        // the ad record keeps the bytes the resume started from, and the time the download finished
        assertEquals(kept, adInfo.getTotalBytes());
        assertTrue(adInfo.getDownloadedBytes() >= started);
        assertArrayEquals(apk, Files.readAllBytes(new File(task.getTargetFilePath()).toPath()));

        // the install: first the unknown-sources guide, then (allowed) the intent for the file
        assertEquals(1, DownloadInstaller.startInstall(app, task.getId(), false));
        assertEquals(JumpUnknownSourceActivity.class.getName(), nextActivity(app).getComponent().getClassName());
        Shadows.shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals(1, DownloadInstaller.startInstall(app, task.getId(), false));
        // the completion's own install try (DownloadInterceptHandler) may put another guide in between
        Intent install = nextActivity(app);
        while (install.getComponent() != null) install = nextActivity(app);
        assertEquals(new File(task.getTargetFilePath()).getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void notificationSizesAreScaledToTheirUnit() {
        assertEquals("3", DownloadInstaller.formatSize(3L << 20).trim());
        assertEquals("1.5", DownloadInstaller.formatSize(1536).trim());
        assertEquals("512", DownloadInstaller.formatSize(512).trim());
    }
}
