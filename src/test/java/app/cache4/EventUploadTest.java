package app.cache4;

import static org.junit.Assert.assertEquals;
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
import app.cache.base.SyncManager;
import app.analytics2.ExecutorHolder;
import app.core.info.init.FileCacheStore;
import app.encoding.lookup.SdkFacade;

/**
 * The analytics streams the app's start runs (Alex.init -> AlexManager): an app event is batched
 * for the host of the settings. The streams' network check asks for a system service under a
 * hidden (empty) name, so they see no network here and keep each batch in the stream's cache file
 * for a later flush. (The event stream hands an event and its type on under two hidden keys, both
 * empty here, so the type takes the event's place and the event is lost.)
 */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    private DefaultCache events;

    @Before
    public void setUp() {
        PasteManager.INSTANCE.setHostName("http://127.0.0.1:9/");
        events = AlexManager.getInstance().getEvents();
        FileCacheStore.readCache(events.getSource());
        events.events.clear();
        SdkFacade.events.clear();
    }

    @Test
    public void appEventsOfTheDefaultStreamGoThroughTheLogStream() throws Exception {
        LogUploader logs = clearedLogs();
        sendAppEvent(logs);

        assertEquals(0, attempts(4));
        assertEquals(1, FileCacheStore.readCacheL(logs.getSource()).size());
    }

    @Test
    public void remoteSwitchHoldsUploadsBack() throws Exception {
        LogUploader logs = clearedLogs();
        SyncManager.values.put("", "1");
        try {
            sendAppEvent(logs);
        } finally {
            SyncManager.values.remove("");
        }

        // the record stays with the stream, neither sent nor kept in the file, until the switch lets it go
        assertEquals(0, attempts(4));
        assertEquals(1, logs.records.size());
        assertEquals(0, FileCacheStore.readCacheL(logs.getSource()).size());
    }

    private LogUploader clearedLogs() throws Exception {
        LogUploader logs = AlexManager.getInstance().getLogs();
        settle(logs);
        FileCacheStore.readCacheL(logs.getSource());
        logs.records.clear();
        SdkFacade.events.clear();
        return logs;
    }

    private void sendAppEvent(LogUploader logs) throws Exception {
        Bundle params = new Bundle();
        params.putString("screen", "home");
        org.alex.analytics.Alex.शरे्त().send(3, params);
        settle(logs);
    }

    private void settle(BatchUploader stream) throws Exception {
        for (int i = 0; i < 3; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        for (int i = 0; i < 100 && stream.flushing.get(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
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

    private static int attempts(int code) {
        int n = 0;
        for (Bundle event : SdkFacade.events) {
            if ("EventSender".equals(event.getString("category")) && event.getInt("event_id") == code) {
                n++;
            }
        }
        return n;
    }
}
