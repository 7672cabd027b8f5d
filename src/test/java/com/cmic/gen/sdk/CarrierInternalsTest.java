package com.cmic.gen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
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

    /** Without a SIM the carrier answers 200010, with one but no carrier 200027; a test token 103000 once. */
    @Test
    public void carrierAnswersNoSimOrNoDataUnlessATokenIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        GenAuthnHelper helper = GenAuthnHelper.getInstance(app);
        final int[] codes = new int[4];
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        helper.getPhoneInfo("id", "key", (success, code, json) -> codes[0] = code);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        helper.getPhoneInfo("id", "key", (success, code, json) -> codes[1] = code);
        GenAuthnHelper.answerWithToken("t");
        helper.loginAuth("id", "key", (success, code, json) -> codes[2] = code);
        helper.loginAuth("id", "key", (success, code, json) -> codes[3] = code);
        assertEquals("[200010, 200027, 103000, 200027]", java.util.Arrays.toString(codes));
    }
}
