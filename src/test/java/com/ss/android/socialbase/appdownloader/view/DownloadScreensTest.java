package com.ss.android.socialbase.appdownloader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.appdownloader.UnknownSourceHelper;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app downloader's two screens, opened from the intents the library builds: each looks up its
 * texts by resource names that are hidden strings (empty), so neither builds its dialog; both close.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {

    private static DownloadInfo task(Application app, String name) {
        DownloadGlobals.setContext(app);
        DownloadInfo info = new DownloadInfo.Builder("http://127.0.0.1/" + name).name(name)
                .savePath(app.getCacheDir().getPath()).build();
        DownloadComponentManager.getDownloadCache().updateDownloadInfo(info);
        return info;
    }

    @Test
    public void unknownSourceGuideClosesOnItsHiddenMessageName() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        DownloadInfo info = task(app, "guide.apk");

        assertTrue(UnknownSourceHelper.handleInstallIntent(app, info, new Intent(Intent.ACTION_VIEW), false));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(JumpUnknownSourceActivity.class.getName(), guide.getComponent().getClassName());

        JumpUnknownSourceActivity screen = Robolectric.buildActivity(JumpUnknownSourceActivity.class, guide).setup().get();
        assertNotNull(screen.params);
        assertNull(screen.dialog);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deleteScreenClosesOnItsHiddenMessageName() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadInfo info = task(app, "delete.apk");
        // DownloadHandlerService puts the id under a hidden (empty) name
        Intent intent = new Intent(app, DownloadTaskDeleteActivity.class).putExtra("", info.getId());

        DownloadTaskDeleteActivity screen = Robolectric.buildActivity(DownloadTaskDeleteActivity.class, intent).setup().get();
        assertNull(screen.dialogHandle);
        assertTrue(screen.isFinishing());
    }
}
