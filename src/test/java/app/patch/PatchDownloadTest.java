package app.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okio.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.encoding.lookup.SdkFacade;
import app.tinker.util.TinkerBootstrap;

/** The patch on offer is downloaded after start, checked by its MD5, and a restart is scheduled. */
@RunWith(RobolectricTestRunner.class)
public class PatchDownloadTest {
    private final byte[] patch = "patch-bytes-0123456789".getBytes();
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
        SdkFacade.setPrivacyAgreed(true);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/patch", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, patch.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(patch);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/patch";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void startDownloadsTheCheckedPatchAndSchedulesARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationLike appLike = new ApplicationLike(app, 0, false, 0L, 0L, null) {};
        TinkerPatchHandler handler = TinkerPatchHandler.InstanceHolder.INSTANCE;
        handler.config = new TinkerPatchHandler.PatchConfig(url,
                ByteString.of(MessageDigest.getInstance("MD5").digest(patch)).hex());

        // The app's own start installed the patch machinery already: install it afresh here.
        TinkerBootstrap.installed.set(false);
        TinkerBootstrap.initialized.set(false);
        TinkerBootstrap.install(appLike);
        shadowOf(Looper.getMainLooper()).idle();
        TinkerBootstrap.init();
        for (int i = 0; i < 100 && !RestartReceiver.instance.pendingPatch; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(RestartReceiver.instance.pendingPatch);
        File file = new File(SharePatchFileUtil.getPatchDirectory(app), "patch.apk");
        assertArrayEquals(patch, Files.readAllBytes(file.toPath()));
        Bundle last = SdkFacade.events.get(SdkFacade.events.size() - 1);
        assertEquals("DownloadSuccess", last.getString("name_s"));
    }

    @Test
    public void aPatchWhoseMd5DiffersIsTriedThreeTimesAndNotReported() throws Exception {
        TinkerPatchHandler handler = TinkerPatchHandler.InstanceHolder.INSTANCE;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.apk");
        int events = SdkFacade.events.size();

        new PatchDownloader.DownloadTask(new OkHttpClient(),
                new TinkerPatchHandler.PatchConfig(url, "0123"), file, handler).call();

        assertEquals(3, hits.get());
        assertEquals(events, SdkFacade.events.size());
        assertFalse(handler.handler.hasMessages(4));
    }

    @Test
    public void patchLibrariesAreMatchedByTheAbisDirectory() {
        assertTrue(NativeLibUtil.isAbiMatch("x86_64", "x86_64"));
    }
}
