package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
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
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {
    private HttpServer server;
    private final byte[] apk = new byte[256 * 1024];
    private final CountDownLatch gate = new CountDownLatch(1);
    private volatile boolean holdBody;
    private Application app;
    private File dir;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
            ex.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
            int half = apk.length / 2;
            if (from < half) {
                ex.getResponseBody().write(apk, from, half - from);
                ex.getResponseBody().flush();
                if (holdBody) {
                    try {
                        gate.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                }
                from = half;
            }
            ex.getResponseBody().write(apk, from, apk.length - from);
            ex.close();
        });
        server.createContext("/missing.apk", ex -> {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        dir = new File(app.getCacheDir(), "dl");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private DownloadInfo await(int id, int status) throws InterruptedException {
        DownloadInfo info = Downloader.getInstance(app).getDownloadInfo(id);
        for (int i = 0; i < 200 && info.getStatus() != status; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(status, info.getStatus());
        return info;
    }

    private Intent nextStarted() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void downloadPausesResumesCompletesAndOpensInstaller() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        holdBody = true;
        int id = AppDownloadManager.getInstance().addDownloadTask(
                new DownloadTaskBuilder(app, url("/app.apk")).name("app.apk").savePath(dir.getPath()).mimeType("").title("App"));
        DownloadInfo info = await(id, DownloadStatus.RUNNING);
        for (int i = 0; i < 200 && info.getCurBytes() < apk.length / 2; i++) {
            Thread.sleep(10);
        }
        Downloader.getInstance(app).pause(id);
        gate.countDown();
        await(id, DownloadStatus.PAUSE);
        assertTrue(new File(dir, "app.apk.tp").length() >= apk.length / 2);

        holdBody = false;
        Downloader.getInstance(app).resume(id);
        await(id, DownloadStatus.SUCCESSED);
        File target = new File(dir, "app.apk");
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        assertEquals(apk.length, info.getTotalBytes());

        Intent install = nextStarted();
        assertNotNull(install);
        assertEquals(Uri.fromFile(target), install.getData());
    }

    @Test
    public void withoutUnknownSourcePermissionTheGuideOpens() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        int id = AppDownloadManager.getInstance().addDownloadTask(
                new DownloadTaskBuilder(app, url("/app.apk")).name("guide.apk").savePath(dir.getPath()).mimeType(""));
        await(id, DownloadStatus.SUCCESSED);
        Intent started = nextStarted();
        assertNotNull(started);
        assertEquals(JumpUnknownSourceActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void serverErrorFailsTheTaskAndRestartFetchesAgain() throws Exception {
        int id = AppDownloadManager.getInstance().addDownloadTask(
                new DownloadTaskBuilder(app, url("/missing.apk")).name("missing.apk").savePath(dir.getPath()).autoInstall(false));
        DownloadInfo info = await(id, DownloadStatus.FAILED);
        assertTrue(Downloader.getInstance(app).canResume(id));
        assertTrue(!new File(dir, "missing.apk").exists());
        AppDownloadManager.getInstance().resume(app, id, info.getStatus());
        await(id, DownloadStatus.FAILED);
    }
}
