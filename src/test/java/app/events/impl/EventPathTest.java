package app.events.impl;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import org.alex.analytics.Alex;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics2.ExecutorHolder;
import app.encoding.lookup.SdkFacade;
import app.patch.TinkerReporter;

/** Events built through the analytics SDK reach the app's event log in order, with the user id. */
@RunWith(RobolectricTestRunner.class)
public class EventPathTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
    }

    private static void drain() throws Exception {
        ExecutorHolder.executor.submit(() -> { }).get();
    }

    @Test
    public void aPatchReportIsLoggedWithTheUserIdSetBeforeIt() throws Exception {
        Alex.शरे्त("page").setUserId("u1");
        TinkerReporter.reportEvent("DownloadRobustFailed", "timeout");
        drain();

        Bundle last = SdkFacade.events.get(SdkFacade.events.size() - 1);
        assertEquals(67240821, last.getInt("event_id"));
        assertEquals("DownloadRobustFailed", last.getString("name_s"));
        assertEquals("timeout", last.getString("result_info_s"));
        assertEquals("u1", last.getString("user_id"));
    }

    @Test
    public void eventsWithoutAnIdOrWithValuesTheSdkCannotStoreAreDropped() throws Exception {
        EventBuilder builder = Alex.शरे्त("page");
        int before = SdkFacade.events.size();
        Bundle nested = new Bundle();
        nested.putBundle("inner", new Bundle());

        builder.send(0, new Bundle());
        builder.send(5, nested);
        drain();

        assertEquals(before, SdkFacade.events.size());
    }
}
