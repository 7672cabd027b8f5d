package com.ss.android.downloadlib;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdInfo;
import com.ss.android.downloadlib.addownload.compliance.AdInfoStore;
import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An ad download waiting behind its compliance check: the app-detail screen's download button
 * continues that download (the task's id, not the ad's) and closes the screen and the one under it.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplianceDownloadTest {
    private HttpServer server;
    private final byte[] apk = AdDownloads.apk(16 * 1024, 7);

    @Before
    public void setUp() throws Exception {
        server = AdDownloads.serveFile("/checked.apk", apk);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void detailScreensDownloadButtonContinuesTheDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.setContext(app);
        AdDownloadModel model = AdDownloads.model(91L, AdDownloads.url(server, "/checked.apk"), "Checked", "com.example.checked");
        AdDownloads.Recorder button = new AdDownloads.Recorder();
        // with its dialog the download waits for the user
        AdDownloadServiceImpl.getInstance().showDownloadDialog(app, "tag", false, model, null, null, button, 7);
        AdInfo info = new AdInfo();
        info.downloadId = 5001L; // the ad's id from its log extra
        info.subDownloadId = 91L;
        AdInfoStore.getInstance().put(info);
        Activity under = Robolectric.buildActivity(Activity.class).setup().get();
        ComplianceManager.getInstance().setActivity(under); // as the app-info dialog does before opening the screen

        // the extra's name is a hidden string; it stands as given (empty)
        Intent intent = new Intent(app, AppDetailInfoActivity.class).putExtra("", info.getKey());
        AppDetailInfoActivity screen = Robolectric.buildActivity(AppDetailInfoActivity.class, intent).setup().get();
        screen.findViewById(R.id.ll_download).performClick();

        AdDownloads.await(button, "finished");
        assertTrue(screen.isFinishing());
        assertTrue(under.isFinishing());
    }
}
