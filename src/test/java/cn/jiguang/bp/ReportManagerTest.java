package cn.jiguang.bp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The report manager (bp.i) as ConfigManager and ActionTimer use it. */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** ConfigManager's merge: the update's keys win, the stored config keeps the rest, inputs stay as they were. */
    @Test
    public void mergeKeepsConfigAndOverridesWithUpdate() throws Exception {
        JSONObject config = new JSONObject().put("a", 1).put("b", 2);
        JSONObject update = new JSONObject().put("b", 3).put("c", 4);

        JSONObject merged = i.a(update, config);

        assertEquals(1, merged.getInt("a"));
        assertEquals(3, merged.getInt("b"));
        assertEquals(4, merged.getInt("c"));
        assertEquals(2, config.getInt("b"));
        assertFalse(config.has("c"));
        assertEquals(0, i.a((JSONObject) null, null).length());
    }

    /** Events queue in the cache file and are sent in a batch when the last send is over 10 s old. */
    @Test
    public void queueIsSentWhenLastSendIsOldAndKeptWithinTenSeconds() throws Exception {
        i.i_3 = null;
        JSONObject event = new JSONObject().put("n", "first");

        i.d(app, "first", event);

        assertTrue(cn.jiguang.bs.g.i(app) > 0L);
        assertNull(cn.jiguang.bs.f.a(app));

        i.d(app, "second", new JSONObject().put("n", "second"));

        assertEquals(1, i.i_3.length());
        assertTrue(cn.jiguang.bs.f.a(app).contains("second"));
    }
}
