package app.cache4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.weldeza.bridge.paster.PasteManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics2.AlexManager;
import app.analytics2.ExecutorHolder;
import app.core.info.init.FileCacheStore;
import app.encoding.lookup.SdkFacade;
import app.events.impl.EventBuilder;

/**
 * The analytics event stream the app's start runs (Alex.init -> AlexManager): an event the app
 * sends is batched and uploaded to the host of the settings; a failed upload keeps the batch in
 * the stream's cache file and the next flush tries it again.
 */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    private DefaultCache events;

    @Before
    public void setUp() {
        PasteManager.INSTANCE.setHostName("http://127.0.0.1:9/");
        events = AlexManager.getInstance().getEvents();
        FileCacheStore.readCache(events.getSource());
        SdkFacade.events.clear();
    }

    @Test
    public void sentEventIsBatchedAndAnUploadTried() throws Exception {
        assertTrue(AlexManager.getInstance().isReady());
        send("open");

        assertEquals(1, uploadAttempts());
        // this build's upload fails (see the report), so the event waits in the cache file
        assertEquals(1, FileCacheStore.readCache(events.getSource()).size());
    }

    @Test
    public void failedBatchIsRetriedWithTheNextFlushWithoutDuplicates() throws Exception {
        send("first");
        send("second");

        assertEquals(2, uploadAttempts());
        assertEquals(2, FileCacheStore.readCache(events.getSource()).size());
    }

    private void send(String name) throws Exception {
        Bundle params = new Bundle();
        params.putString("screen", "home");
        EventBuilder.create(name).send(7, params);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** Lets the analytics executor and the stream's own thread finish what they were given. */
    private void settle() throws Exception {
        for (int i = 0; i < 200 && (ExecutorHolder.executor.getActiveCount() > 0
                || !ExecutorHolder.executor.getQueue().isEmpty() || events.sending.get()); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
    }

    private static int uploadAttempts() {
        int n = 0;
        for (Bundle event : SdkFacade.events) {
            if ("EventSender".equals(event.getString("category")) && event.getInt("event_id") == 5) {
                n++;
            }
        }
        return n;
    }
}
