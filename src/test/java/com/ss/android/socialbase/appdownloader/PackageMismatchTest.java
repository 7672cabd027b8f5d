package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.ss.android.downloadlib.AdDownloadServiceImpl;
import com.ss.android.downloadlib.action2.DownloadEventHandler;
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

/**
 * An APK whose package is not the one the task expects goes to the ad library's handler, which the
 * dispatcher registers with the app downloader: the task takes the APK's real package. Its cleaner
 * (delete the file, block the install) is switched by a setting under a hidden name, so it stays off:
 * the file is kept and the install goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageMismatchTest {

    private static PackageInfo apkOf(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        return info;
    }

    @Test
    public void apkOfAnotherPackageIsReportedToTheAdLibraryAndTheInstallGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadGlobals.setContext(app);
        AdDownloadServiceImpl.getInstance();
        assertTrue(AppDownloadManager.getInstance().getDeleteHandler() instanceof DownloadEventHandler);

        DownloadInfo task = new DownloadInfo.Builder("http://127.0.0.1/a.apk").name("mismatch.apk").savePath(app.getCacheDir().getPath()).build();
        task.setPackageName("com.example.expected");
        task.setStatus(DownloadStatus.SUCCESSED);
        DownloadComponentManager.getDownloadCache().updateDownloadInfo(task);
        File apk = new File(app.getCacheDir(), "mismatch.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[16]);
        }

        assertFalse(DownloadInstaller.handleConflictingPackage(app, task, apkOf("com.example.expected")));
        assertEquals("com.example.expected", task.getPackageName());

        assertFalse(DownloadInstaller.handleConflictingPackage(app, task, apkOf("com.example.other")));
        assertEquals("com.example.other", task.getPackageName());
        assertTrue(apk.exists());
        assertNotNull(Downloader.getInstance(app).getDownloadInfo(task.getId()));
    }
}
