package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.cloud.library.AbstractCloudConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.cache.base.ConfigCache;
import app.cache.base.SyncManager;
import stats.TimestampStore;
import app.cache.prefetch.CacheApi;
import app.encoding.lookup.SdkFacade;
import app.stats.ForegroundTracker;

/** Cloud config: fetched on coming to the foreground when stale, then answered from the cache. */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {

    @Test
    public void foregroundFetchesWhenStaleAndCacheAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
        SyncManager.setConfig(enabledConfig());
        AtomicInteger fetches = new AtomicInteger();
        SyncManager.setRefresher((context, keys) -> {
            fetches.incrementAndGet();
            SyncManager.apply(Collections.singletonMap("timeout", "30"));
        });
        ForegroundTracker.register(app);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, fetches.get());
        assertEquals(30, CacheApi.getInt("timeout", 15));
        first.pause().stop();

        // Back in the foreground within the TTL: no new fetch.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, fetches.get());
        second.pause().stop();

        // Expired TTL: the next foreground start fetches again.
        SyncManager.setTimestamp(System.currentTimeMillis() - SyncManager.ttlMillis - 1);
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(2, fetches.get());
    }

    /** A cloud config that is switched on, with no URLs and no excluded keys. */
    public static AbstractCloudConfig enabledConfig() {
        return new AbstractCloudConfig() {
            public List<String> getExcludedKeys() { return Collections.emptyList(); }
            public boolean isEnabled() { return true; }
            public String getLogUrl() { return ""; }
            public String getConfigUrl() { return ""; }
            public String getUpdateUrl() { return ""; }
            public String getStatUrl() { return ""; }
        };
    }

    static ConfigCache cache(Application app, long ttl) {
        return new ConfigCache(app) {
            public long getTtlMillis() { return ttl; }
            public void load(Response response) { }
            public String getCacheKey() { return "switches"; }
            public boolean isEnabled() { return true; }
        };
    }

    @Test
    public void cacheTtlRules() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigCache cache = cache(app, 60_000L);
        assertTrue(cache.needsRefresh());            // never synced
        cache.markUpdated();
        assertFalse(cache.needsRefresh());           // within the TTL
        TimestampStore.INSTANCE.putLong(app, "switches", System.currentTimeMillis() - 61_000L);
        assertTrue(cache.needsRefresh());            // TTL ran out
        TimestampStore.INSTANCE.putLong(app, "switches", System.currentTimeMillis() + 3_600_000L);
        assertTrue(cache.needsRefresh());            // stamp in the future: clock was changed
        assertFalse(cache(app, -1L).needsRefresh()); // negative TTL: never refreshed
        cache.onResponse(null);
        assertFalse(cache.needsRefresh());           // a sync is under way
    }
}
