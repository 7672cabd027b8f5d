package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.weldeza.bridge.paster.PasteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ads.mediation.loaders.RewardVideoLoader;
import app.ads.mediation.reward.SdkManager;
import app.encoding.lookup.SdkFacade;

@RunWith(RobolectricTestRunner.class)
public class AdSdkInitTest {
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
        PasteManager.INSTANCE.setGroMreId("5001");
        SdkManager.initialized = false;
        SdkManager.instance.initSdk();
    }

    @Test
    public void initStartsTheMediationSdkWithItsPrivacyConfig() {
        assertTrue(SdkManager.initialized);
        assertTrue(GMMediationAdSdk.configLoadSuccess());
        assertNotNull(GMMediationAdSdk.getPrivacyConfig());
        assertFalse(GMMediationAdSdk.getPrivacyConfig().isCanUsePhoneState()); // the phone state is not granted
        assertEquals("", GMMediationAdSdk.getUserInfoForSegment().getChannel());
    }

    @Test
    public void aLoaderAnswersLoadedOrFailedThroughItsCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        List<String> events = new ArrayList<>();
        GMRewardedAdLoadCallback cb = new GMRewardedAdLoadCallback() {
            @Override public void onRewardVideoAdLoad() { events.add("loaded"); }
            @Override public void onRewardVideoCached() { events.add("cached"); }
            @Override public void onRewardVideoLoadFail(AdError e) { events.add("failed"); }
        };
        RewardVideoLoader loader = new RewardVideoLoader(activity, cb);
        loader.load("unit-1", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "cached"), events);
        assertTrue(loader.getRewardAd().isReady());

        events.clear();
        new RewardVideoLoader(activity, cb).load("", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed"), events);
    }
}
