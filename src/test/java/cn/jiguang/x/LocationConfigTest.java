package cn.jiguang.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The location config of the data module (x.f): asked from the server, then applied. */
@RunWith(RobolectricTestRunner.class)
public class LocationConfigTest {

    /** The request needs the core's registration; the app's core is not registered, so it stops. */
    @Test
    public void requestStopsWithoutTheCoresRegistration() {
        Context context = RuntimeEnvironment.getApplication();
        f config = f.a();
        config.a(context);
        assertNull(config.b(context));
    }

    /** A refused or unreadable answer keeps the settings; without a package list collection is allowed. */
    @Test
    public void refusedOrBadAnswerKeepsTheSettings() {
        Context context = RuntimeEnvironment.getApplication();
        e.j = "";
        e.l = 1800;
        e.h = -70;
        f.a(context, "{\"\":5}");
        f.a(context, "not json");
        assertEquals(1800, e.l);
        assertEquals(-70, e.h);
        assertEquals("", e.j);
        f config = f.a();
        config.a(context);
        assertTrue(config.b());
    }
}
