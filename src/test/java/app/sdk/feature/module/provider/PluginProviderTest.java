package app.sdk.feature.module.provider;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one implementation registered as a service is found and kept. */
@RunWith(RobolectricTestRunner.class)
public class PluginProviderTest {
    public static class Available implements PluginProvider {
        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    @Test
    public void findsTheRegisteredProviderOnce() {
        PluginProvider found = PluginProvider.Companion.get();
        assertTrue(found instanceof Available);
        assertSame(found, PluginProvider.Companion.get());
    }
}
