package app.encoding.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.encoding.lookup.legacy.LegacyEnv;

/**
 * The SDK's static facade answers from the app's start (SdkFacade) and, once its own init ran,
 * from the app info of the package; config values come from the delegate, else from an asset
 * properties file, else the default.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextProviderTest {

    @After
    public void tearDown() {
        LegacyEnv.setDelegate(null);
        LegacyEnv.setAppInfo(null);
    }

    @Test
    public void answersTheAppStartedAndItsPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ContextProvider.getContext());          // set by the app's start
        assertEquals(SdkFacade.getChannelId(), ContextProvider.getChannelId2());

        ContextProvider.init(app);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertEquals(info.lastUpdateTime, ContextProvider.getUpdateTime());
    }

    @Test
    public void valuesComeFromTheDelegateElseTheAssetFileElseTheDefault() {
        assertEquals("d", ContextProvider.getValue("no_such.properties", "key", "d"));
        assertEquals("d", ContextProvider.getValue("key", "d"));

        LegacyEnv.setDelegate(new LegacyEnv.ConfigDelegate() {
            public String getValue(String key, String defaultValue) { return key + "=1"; }
            public String getValue(String fileName, String key, String defaultValue) { return fileName + ":" + key; }
            public void subscribe(ContextProvider.MapCallback callback, String... names) { }
            public void subscribe(ContextProvider.StringCallback callback, String... keys) { }
        });
        assertEquals("key=1", ContextProvider.getValue("key", "d"));
        assertEquals("f:key", ContextProvider.getValue("f", "key", "d"));
    }
}
