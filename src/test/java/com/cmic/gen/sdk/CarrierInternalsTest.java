package com.cmic.gen.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cmic.gen.sdk.cache.SpCache;
import com.cmic.gen.sdk.cache.TokenCache;
import com.cmic.gen.sdk.config.ConfigReader;

@RunWith(RobolectricTestRunner.class)
public class CarrierInternalsTest {

    /** A cached token counts only while more than ten seconds of it are left. */
    @Test
    public void tokenNearExpiryIsNotValid() {
        long now = System.currentTimeMillis();
        assertFalse(TokenCache.isExpiryValid(now + 5000));
        assertTrue(TokenCache.isExpiryValid(now + 60000));
    }

    /** The carrier config is fetched again once a day: not before, and always when never fetched. */
    @Test
    public void configIsRefetchedOnlyAfterADay() {
        SpCache.init(RuntimeEnvironment.getApplication());
        assertTrue(ConfigReader.isTimeReached());
        SpCache.putAll(Collections.<String, Object>singletonMap("", System.currentTimeMillis()));
        assertFalse(ConfigReader.isTimeReached());
        SpCache.putAll(Collections.<String, Object>singletonMap("",
                System.currentTimeMillis() - ConfigReader.REFRESH_INTERVAL_MS - 1));
        assertTrue(ConfigReader.isTimeReached());
    }
}
