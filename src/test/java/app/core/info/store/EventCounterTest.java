package app.core.info.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventCounterTest {

    @Test
    public void countsEachTypeThenFlushSendsAndClears() {
        Context context = RuntimeEnvironment.getApplication();
        EventCounter.initialized = false;
        EventCounter.counts.clear();
        EventCounter.init(context, Looper.getMainLooper());

        EventCounter.record("open");
        EventCounter.record("open");
        EventCounter.record("close");
        ShadowLooper.idleMainLooper();
        assertEquals("2", EventCounter.counts.getProperty("open"));
        assertEquals("1", EventCounter.counts.getProperty("close"));

        EventCounter.scheduleFlush();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(EventCounter.counts.isEmpty());
    }
}
