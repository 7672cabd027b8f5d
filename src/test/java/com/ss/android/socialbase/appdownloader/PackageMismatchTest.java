package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageMismatchTest {

    static class Hooks implements DownloadDeleteHandler {
        final List<String> received = new ArrayList<>();
        boolean block;

        public void onDownloadEvent(int id, int event, String packageName, int status, long time) { }
        public void onPackageNameReceived(int id, int event, String packageName, String realPackageName, String extra) {
            received.add(event + ":" + packageName + "->" + realPackageName);
        }
        public void handleOpenUrl(Context context, String url) { }
        public void onDownloadInterrupted(DownloadInfo info) { }
        public boolean isInstallEnabled() { return block; }
        public boolean handleInstallPermission(int id, boolean isContinue) { return false; }
    }

    @After
    public void tearDown() {
        AppDownloadManager.getInstance().setDeleteHandler(null);
    }

    private static PackageInfo apkOf(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        return info;
    }

    @Test
    public void apkOfAnotherPackageIsReportedAndBlockedWhenTheHostSaysSo() {
        Context context = RuntimeEnvironment.getApplication();
        DownloadInfo task = new DownloadInfo.Builder("http://127.0.0.1/a.apk").name("a.apk").savePath("/tmp").build();
        task.setPackageName("com.example.expected");
        Hooks hooks = new Hooks();
        AppDownloadManager.getInstance().setDeleteHandler(hooks);

        assertFalse(DownloadInstaller.handleConflictingPackage(context, task, apkOf("com.example.expected")));
        assertFalse(DownloadInstaller.handleConflictingPackage(context, task, apkOf("com.example.other")));
        hooks.block = true;
        assertTrue(DownloadInstaller.handleConflictingPackage(context, task, apkOf("com.example.other")));
        assertEquals(2, hooks.received.size());
        assertEquals("8:com.example.expected->com.example.other", hooks.received.get(0));
    }
}
