package app.security.core.module.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.analytics.session.AuthRequest;

/** A loaded value is served from the cache until its TTL runs out; a failing load gives null and is logged. */
@RunWith(RobolectricTestRunner.class)
public class ReportCacheTest {

    @Test
    public void valueIsCachedUntilTtlExpires() {
        ReportCache.cacheMap = null;
        AtomicInteger loads = new AtomicInteger();
        ReportCache.Validator<Object, Boolean> any = value -> value != null;
        AuthRequest request = new AuthRequest();

        assertEquals("v1", ReportCache.getOrLoad(7, 10, TimeUnit.SECONDS, any, () -> "v" + loads.incrementAndGet(),
                false, 1, TimeUnit.SECONDS, request, false));
        assertEquals("v1", ReportCache.getOrLoad(7, 10, TimeUnit.SECONDS, any, () -> "v" + loads.incrementAndGet(),
                false, 1, TimeUnit.SECONDS, request, false));

        org.robolectric.shadows.ShadowSystemClock.advanceBy(11, TimeUnit.SECONDS);
        assertEquals("v2", ReportCache.getOrLoad(7, 10, TimeUnit.SECONDS, any, () -> "v" + loads.incrementAndGet(),
                false, 1, TimeUnit.SECONDS, request, false));
        assertEquals(2, loads.get());
    }

    @Test
    public void failingLoadReturnsNullAndIsLogged() {
        ReportCache.cacheMap = null;
        AuthRequest request = new AuthRequest();
        Object result = ReportCache.getOrLoad(8, 10, TimeUnit.SECONDS, value -> true,
                () -> { throw new IllegalStateException("load failed"); }, true, 1, TimeUnit.SECONDS, request, false);
        assertNull(result);
        assertFalse(request.events.isEmpty());
    }
}
