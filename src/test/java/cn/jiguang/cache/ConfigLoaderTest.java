package cn.jiguang.cache;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.api.JCoreInterface;

/** The telemetry config request: failed fetches are counted and back off after three. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Unregistered (no uid) the request cannot be built; after three failures it waits a full period. */
    @Test
    public void threeFailedFetchesBackOffUntilTheConfigExpires() {
        JCoreInterface.setUid(0);
        ConfigLoader loader = new ConfigLoader();
        loader.context = app;
        loader.loadConfig(app);
        loader.loadConfig(app);
        loader.loadConfig(app);
        assertEquals(3, loader.failCount);

        loader.loadConfig(app);
        assertEquals(0, loader.failCount);

        loader.loadConfig(app);
        assertEquals("not fetched again before the config expires", 0, loader.failCount);
    }
}
