package app.patch.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The patch config reads the config source the app names once at start, clamped to each range. */
@RunWith(RobolectricTestRunner.class)
public class PatchConfigsTest {

    public static class Large extends ConfigLookup {
        @Override
        public long getLong(String key, long defaultValue) {
            return 100000L;
        }

        @Override
        public int getInt(String key, int defaultValue) {
            return 0;
        }
    }

    public static class Small extends ConfigLookup {
        @Override
        public long getLong(String key, long defaultValue) {
            return 0L;
        }
    }

    @Test
    public void theFirstConfigSourceIsKeptAndItsValuesClamped() {
        Application app = RuntimeEnvironment.getApplication();
        TinkerInitializer.initialized.set(false);

        TinkerInitializer.init(app, Large.class);
        TinkerInitializer.init(app, Small.class);

        assertTrue(TinkerInitializer.isInitialized());
        assertEquals(336L, PatchConfigs.cachePolicy.getValue());
        assertEquals(336L * 3600L, PatchConfigs.cachePolicy.getSeconds());
        assertEquals(100, PatchConfigs.sizeLimit.getValue());
        assertEquals(false, PatchConfigs.enableUpload.isEnabled());
    }
}
