package com.kwad.components.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.components.ad.reward.launch.AutoLaunchCounter;
import com.kwad.components.ad.reward.presenter.RewardAdHelper;
import com.kwad.sdk.KsAdSDKImpl;
import com.kwad.sdk.core.config.ConfigManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyLimitsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        KsAdSDKImpl.get().init(app);
    }

    /** Each interstitial show is counted for the day. */
    @Test
    public void interstitialShowsAreCountedPerDay() {
        assertEquals(0, com.kwad.components.ad.interstitial.b.a.cJ());
        com.kwad.components.ad.interstitial.b.a.J(app);
        com.kwad.components.ad.interstitial.b.a.J(app);
        assertEquals(2, com.kwad.components.ad.interstitial.b.a.cJ());
    }

    /** Launching the app from a reward page stops at the day's limit; without a limit it never happens. */
    @Test
    public void autoLaunchStopsAtDailyLimit() throws Exception {
        ConfigManager.load(new JSONObject());
        assertTrue(RewardAdHelper.isFrequencyLimited("test"));

        ConfigManager.load(new JSONObject().put("", 2));
        assertFalse(RewardAdHelper.isFrequencyLimited("test"));
        AutoLaunchCounter.increaseLaunchCount(app);
        AutoLaunchCounter.increaseLaunchCount(app);
        assertTrue(RewardAdHelper.isFrequencyLimited("test"));
        ConfigManager.load(new JSONObject());
    }
}
