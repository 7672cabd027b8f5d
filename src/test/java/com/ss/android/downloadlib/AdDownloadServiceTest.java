package com.ss.android.downloadlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadServiceTest {
    private HttpServer server;
    private final byte[] apk = AdDownloads.apk(64 * 1024, 31);

    @Before
    public void setUp() throws Exception {
        server = AdDownloads.serveFile("/ad.apk", apk);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void adDownloadWithoutDialogRunsToTheFileAndTellsTheButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.setContext(app);
        AdDownloadModel model = AdDownloads.model(42L, AdDownloads.url(server, "/ad.apk"), "Sample", "com.example.sample");
        AdDownloads.Recorder button = new AdDownloads.Recorder();

        AdDownloadServiceImpl.getInstance().showDownloadDialog(app, "tag", true, model, null, null, button, 7);

        AdDownloads.await(button, "finished");
        assertTrue(button.calls.toString(), button.calls.contains("start"));
        assertEquals(apk.length, button.finished.totalBytes);

        AdDownloadInfo adInfo = AdDownloadCache.getInstance().getAdModel(42L);
        assertNotNull(adInfo);
        DownloadInfo task = Downloader.getInstance(app).getDownloadInfo(adInfo.getDownloadId());
        assertEquals(DownloadStatus.SUCCESSED, task.getStatus());
        assertArrayEquals(apk, Files.readAllBytes(new File(task.getTargetFilePath()).toPath()));
        assertTrue(AdDownloadServiceImpl.getInstance().hasDownload(42L));
    }
}
