package app.core.info.store;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.alex.analytics.Alex;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.analytics2.ExecutorHolder;
import app.encoding.lookup.SdkFacade;
import app.paste.PasteHostLabel;

/** Once the analytics SDK started, the app's activity visits are reported as session events. */
@RunWith(RobolectricTestRunner.class)
public class SessionEventsTest {

    @Before
    public void setUp() {
        // The SDK starts once per process; start it afresh for this test's application.
        StringDecoder.started = false;
        Alex.init((Application) RuntimeEnvironment.getApplication(), PasteHostLabel.class);
        SdkFacade.events.clear();
    }

    @Test
    public void aVisitIsReportedOnlyWhenItLastedLongEnough() throws Exception {
        ActivityController<Activity> quick = Robolectric.buildActivity(Activity.class).setup();
        quick.pause().stop();
        settle();
        assertEquals(1, count(84019829));   // the session started
        assertEquals(0, count(84040821));   // a visit under 300 ms is not reported

        ActivityController<Activity> longer = Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(400);
        longer.pause().stop();
        settle();
        assertEquals(1, count(84040821));
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 100 && (ExecutorHolder.executor.getActiveCount() > 0
                || !ExecutorHolder.executor.getQueue().isEmpty()); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
    }

    private static int count(int eventId) {
        int n = 0;
        for (Bundle event : SdkFacade.events) {
            if (event.getInt("event_id") == eventId) {
                n++;
            }
        }
        return n;
    }
}
