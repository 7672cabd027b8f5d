package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.weldeza.stepcount.ads.adloader.AdFeedLoader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ads.lifecycle.AdLifecycleTracker;
import app.ads.mediation.core.mediation.CachePrefix;
import app.ads.mediation.interstitial.BaseAdManager;
import app.ads.mediation.interstitial.BannerAdManager;
import app.ads.mediation.interstitial.FullVideoAdManager;
import app.ads.mediation.interstitial.InterstitialAdAdapter;
import app.ads.mediation.interstitial.RewardVideoManager;
import app.ads.mediation.sdk.interstitial.ActivityLauncher;
import app.analytics.events.AnalyticsEvents;
import app.encoding.lookup.SdkFacade;
import app.module.legacy.LegacyPresenter;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private Activity activity;
    private FrameLayout container;
    private final List<String> heard = new ArrayList<>();

    private final LegacyPresenter presenter = new LegacyPresenter() {
        @Override public void onLoadSuccess() { heard.add("loaded"); }
        @Override public void onLoadFailed() { heard.add("failed"); }
        @Override public void onAdShown() { heard.add("shown"); }
        @Override public void onAdClick() { heard.add("click"); }
        @Override public void onAdDismiss(String preEcpm, String ritId) { heard.add("dismiss " + preEcpm + " " + ritId); }
        @Override public void onRewarded() { heard.add("rewarded"); }
    };

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
        JSONObject local = new JSONObject("{\"ad_units\": {"
                + "\"splash-unit\": {\"adn\": \"pangle\", \"rit\": \"r1\", \"ecpm\": \"12.5\"},"
                + "\"empty-unit\": {\"fill\": false},"
                + "\"feed-unit\": {\"title\": \"T\", \"description\": \"D\", \"image_mode\": 3}}}");
        GMMediationAdSdk.initialize(app, new GMAdConfig.Builder().setCustomLocalConfig(local).build());
        activity = Robolectric.buildActivity(Activity.class).create().start().resume().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private <T extends BaseAdManager> T place(T manager, String unit) {
        manager.setActivity(activity);
        manager.setContainer(container);
        manager.setAdUnitId("placement");
        manager.setName(unit);
        manager.setCallback(presenter);
        manager.load();
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void splashShowsWhenLoadedAndGoesOnWhenSkipped() {
        CachePrefix splash = place(new CachePrefix(), "splash-unit");
        assertEquals(List.of("loaded", "shown"), heard);
        assertEquals(1, container.getChildCount());
        GMSplashAd ad = splash.splashLoader.getSplashAd();
        ad.getAdView().performClick();
        ad.skip();
        assertEquals(List.of("loaded", "shown", "click", "dismiss 12.5 r1"), heard);
        assertEquals(null, splash.splashLoader);
    }

    @Test
    public void splashWithoutAnAdFailsSoTheSplashGoesOn() {
        place(new CachePrefix(), "empty-unit");
        assertEquals(List.of("failed"), heard);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aSplashThatTimesOutFailsSoTheSplashGoesOn() {
        CachePrefix splash = new CachePrefix();
        splash.setActivity(activity);
        splash.setContainer(container);
        splash.setAdUnitId("placement");
        splash.setName("splash-unit");
        splash.setCallback(presenter);
        splash.load();
        splash.splashLoader.loadCallback.onAdLoadTimeout();
        assertEquals(List.of("failed"), heard);
        assertFalse(splash.isLoading());
    }

    @Test
    public void rewardComesOnlyAfterTheVideoIsWatched() {
        RewardVideoManager reward = place(new RewardVideoManager(), "reward-unit");
        GMRewardAd ad = reward.rewardLoader.getRewardAd();
        assertTrue(heard.contains("shown"));
        ad.close();
        assertFalse(heard.contains("rewarded"));

        heard.clear();
        reward = place(new RewardVideoManager(), "reward-unit");
        ad = reward.rewardLoader.getRewardAd();
        ad.completeVideo();
        ad.close();
        assertTrue(heard.contains("rewarded"));
        assertEquals(null, reward.rewardLoader);
    }

    @Test
    public void fullScreenAdsShowOnceLoadedAndReportTheClose() {
        FullVideoAdManager video = place(new FullVideoAdManager(), "video-unit");
        video.loader.getFullVideoAd().close();
        InterstitialAdAdapter full = place(new InterstitialAdAdapter(), "full-unit");
        full.loader.getInterstitialAd().close();
        ActivityLauncher interstitial = place(new ActivityLauncher(), "interstitial-unit");
        interstitial.loader.getInterstitialAd().click();
        interstitial.loader.getInterstitialAd().close();
        assertEquals(List.of("loaded", "shown", "dismiss null video-unit",
                "loaded", "shown", "dismiss null full-unit",
                "loaded", "shown", "click", "dismiss null interstitial-unit"), heard);
        assertEquals(null, full.loader);
    }

    @Test
    public void aFullVideoLoadsAgainOnceTheFirstIsWatched() {
        FullVideoAdManager video = place(new FullVideoAdManager(), "video-unit");
        video.loader.getFullVideoAd().close();
        heard.clear();
        video.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "shown"), heard);
    }

    @Test
    public void bannerGoesIntoItsContainerOnceLoaded() {
        place(new BannerAdManager(), "banner-unit");
        assertEquals(List.of("loaded"), heard);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nativeFeedRendersIntoTheContainerAndHearsShowAndClick() {
        AdFeedLoader feed = place(new AdFeedLoader(), "feed-unit");
        assertEquals(1, container.getChildCount());
        assertTrue(heard.contains("shown"));
        container.getChildAt(0).performClick();
        assertTrue(heard.contains("click"));
        feed.releaseAd();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void feedAdsOfAScreenAreReleasedWhenTheScreenCloses() {
        AdLifecycleTracker tracker = new AdLifecycleTracker();
        tracker.register();
        tracker.setTargetClass(Activity.class);
        List<BaseAdManager> removed = new ArrayList<>();
        tracker.setCallback(m -> { removed.add(m); return kotlin.Unit.INSTANCE; });
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create().start().resume();
        activity = screen.get();
        container = new FrameLayout(activity);
        AdFeedLoader feed = place(new AdFeedLoader(), "feed-unit");
        tracker.getLoaders().put(activity, feed);
        assertEquals(1, container.getChildCount());
        screen.pause().stop().destroy();
        assertEquals(List.of(feed), removed);
        assertEquals(0, container.getChildCount());
        assertTrue(tracker.getLoaders().isEmpty());
        tracker.unregister();
    }

    @Test
    public void showAndClickEventsAreRecordedWithTheNetworksEcpm() {
        int before = SdkFacade.events.size();
        CachePrefix splash = place(new CachePrefix(), "splash-unit");
        splash.splashLoader.getSplashAd().getAdView().performClick();
        List<Bundle> ad = new ArrayList<>();
        for (Bundle b : SdkFacade.events.subList(before, SdkFacade.events.size())) {
            if (AnalyticsEvents.CATEGORY.equals(b.getString("category"))) ad.add(b);
        }
        Bundle click = ad.get(ad.size() - 1);
        Bundle shown = ad.get(ad.size() - 2);
        assertEquals(AnalyticsEvents.EVENT_AD_B, click.getInt("event_id"));
        assertEquals(AnalyticsEvents.EVENT_AD, shown.getInt("event_id"));
        for (Bundle b : List.of(shown, click)) {
            assertEquals(12.5, b.getDouble("ecpm"), 0.0);
            assertEquals("r1", b.getString("rit_id"));
        }
    }
}
