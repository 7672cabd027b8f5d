package com.ss.android.downloadlib.addownload.clean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileCleanerTest {

    private DownloadInfo pausedTask(File dir, String name, long ageMs) throws Exception {
        DownloadInfo info = new DownloadInfo.Builder("http://127.0.0.1/" + name).name(name).savePath(dir.getPath()).build();
        info.setStatus(DownloadStatus.PAUSE);
        DownloadComponentManager.getDownloadCache().updateDownloadInfo(info);
        File temp = new File(dir, info.getTempName());
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(new byte[128]);
        }
        assertTrue(temp.setLastModified(System.currentTimeMillis() - ageMs));
        return info;
    }

    @Test
    public void unfinishedDownloadsOlderThanAWeekAreRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.setContext(app);
        File dir = new File(app.getCacheDir(), "clean");
        dir.mkdirs();
        DownloadInfo stale = pausedTask(dir, "stale.apk", 8L * 24 * 3600 * 1000);
        DownloadInfo fresh = pausedTask(dir, "fresh.apk", 6L * 24 * 3600 * 1000);

        FileCleaner.cleanExpiredDownloads();

        Downloader downloader = Downloader.getInstance(app);
        assertNull(downloader.getDownloadInfo(stale.getId()));
        assertFalse(new File(dir, stale.getTempName()).exists());
        assertNotNull(downloader.getDownloadInfo(fresh.getId()));
        assertTrue(new File(dir, fresh.getTempName()).exists());
    }
}
