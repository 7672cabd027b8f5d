package com.kwad.sdk.core.webview;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.kwad.sdk.core.webview.b.b_2;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
    /** A page resource of a package that is not on the device is not served, and the state says why. */
    @Test
    public void missingPackageIsNotServed() {
        Context context = RuntimeEnvironment.getApplication();
        com.kwad.sdk.h.a.b packageInfo = new com.kwad.sdk.h.a.b();
        packageInfo.aCj = "landing";
        packageInfo.aCk = "pkg-1";
        com.kwad.sdk.core.webview.b.c.b.a state = new com.kwad.sdk.core.webview.b.c.b.a();

        assertNull(b_2.a(context, "https://h.example/a.js", packageInfo, state, true));
        String index = com.kwad.sdk.core.webview.b.c.a.E(context, "pkg-1");
        assertTrue(state.msg.contains(index));
        assertTrue(index.startsWith(context.getFilesDir().getPath() + File.separator));
    }

    /** Resources named in a package's index are kept under their page address. */
    @Test
    public void indexedResourcesAreKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File index = new File(com.kwad.sdk.core.webview.b.c.a.E(context, "pkg-2"));
        index.getParentFile().mkdirs();
        java.nio.file.Files.write(index.toPath(),
                "{\"https://h.example/app.js\":{\"ayR\":\"application/javascript\",\"status\":200}}".getBytes());
        com.kwad.sdk.h.a.b packageInfo = new com.kwad.sdk.h.a.b();
        packageInfo.aCj = "landing2";
        packageInfo.aCk = "pkg-2";

        b_2.a(context, "https://h.example/app.js", packageInfo, new com.kwad.sdk.core.webview.b.c.b.a(), true);
        com.kwad.sdk.core.webview.b.a.b info = b_2.eb("https://h.example/app.js");
        assertTrue(info != null && info.status == 200 && "h.example".equals(info.ayW));
        assertTrue("h.example".equals(b_2.ec("landing2")));
    }
}
