package app.cache.prefetch.pending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.weldeza.bridge.paster.PasteManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.cache.CloudConfigTest;
import app.cache.base.ConfigCache;
import app.cache.base.SyncManager;
import app.encoding.lookup.SdkFacade;
import app.http.client.ApiResult;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stats.AgreementHelper;
import stats.ConfigLoader;
import stats.ContextLauncher;

/**
 * The key sync of the cloud config (PrefetchTask through ConfigCache.onResponse): keys whose
 * record is within its TTL are not asked unless forced; the others are sent in the Zeus binary
 * POST, which stops here at its request header, whose name is a hidden (empty) string: the asker
 * is told -1 and the records stay as they were. The answer's rules are ConfigLoader's.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefetchTaskTest {
    private final List<Integer> told = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
        PasteManager.INSTANCE.setHostName("http://127.0.0.1:9/");
        SyncManager.setConfig(CloudConfigTest.enabledConfig());
        SyncManager.values.clear();
        SyncManager.pending.clear();
        SyncManager.pending.add("fresh");
        ContextLauncher.saveRecords(Arrays.asList(record("fresh", 1), record("stale", 120)));
    }

    @After
    public void tearDown() {
        SyncManager.setConfig(null);
        SyncManager.pending.clear();
        SyncManager.values.clear();
        SyncManager.timestamp = 0;
        SyncManager.fullSync = true;
        ContextLauncher.release();
    }

    /** A record of the key synced the given minutes ago, fresh for an hour. */
    private static AgreementHelper record(String key, long minutesAgo) {
        AgreementHelper record = new AgreementHelper(key);
        record.timestamp = System.currentTimeMillis() - minutesAgo * 60_000L;
        record.ttlMinutes = 60;
        return record;
    }

    private void sync(boolean force) throws InterruptedException {
        PrefetchTask task = new PrefetchTask(RuntimeEnvironment.getApplication());
        task.onResponse(new ConfigCache.Response(told::add, force));
        for (int i = 0; i < 300 && task.updated; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(task.updated);
    }

    @Test
    public void keysWithinTheirTtlAreNotAskedUnlessForced() throws Exception {
        long stamp = ContextLauncher.getRecords().get(0).timestamp;
        sync(false);
        assertTrue(told.isEmpty());                              // nothing to ask: no request

        sync(true);
        assertEquals(Collections.singletonList(-1), told);      // forced: asked, stops at the header
        assertEquals(stamp, ContextLauncher.getRecords().get(0).timestamp);
    }

    @Test
    public void expiredKeysAreAsked() throws Exception {
        SyncManager.pending.add("stale");
        sync(false);
        assertEquals(Collections.singletonList(-1), told);
    }

    private static Response answer(String json) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1:9/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(json, MediaType.get("application/json")))
                .build();
    }

    @Test
    public void answerRules() throws Exception {
        ConfigLoader loader = new ConfigLoader(RuntimeEnvironment.getApplication(), null);
        ApiResult<Integer> ok = loader.parse(answer("{\"code\":0,\"data\":{\"timeout\":\"30\",\"gone\":null}}"));
        assertEquals(0, ok.status);
        assertEquals(2, (int) ok.data);                         // the number of values applied
        assertEquals("30", SyncManager.values.get("timeout"));

        ApiResult<Integer> refused = loader.parse(answer("{\"code\":7}"));
        assertEquals(7, refused.status);
        assertNull(refused.data);
        assertEquals(-3, loader.parse(answer("<html>")).status);  // not the server's JSON
    }
}
