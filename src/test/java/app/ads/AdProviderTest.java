package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.mediation.reward.SdkManager;
import app.ads.provider.AdProvider;
import app.encoding.lookup.SdkFacade;
import app.module.core.ModuleRegistry;
import app.module.core.ServiceLocator;
import app.module.legacy.LegacyPresenter;
import app.module.legacy.LegacyView;
import core.lib.ads.splash.SplashAdManager;
import core.lib.app.callback.Callback2;
import core.lib.app.util.ServiceManager;

@RunWith(RobolectricTestRunner.class)
public class AdProviderTest {
    @Test
    public void theAppsModulesServeTheAdServiceWhichStartsTheSdk() {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
        ModuleRegistry.load(app, List.of(AdProvider.class.getName()));
        LegacyView ads = ServiceLocator.get(LegacyView.class);
        assertTrue(ads instanceof AdProvider);

        SdkManager.initialized = false;
        Map<String, String> placements = Map.of("reward", "4|unit-1");
        ads.applyConfig(placements, Activity.class);
        assertTrue(SdkManager.initialized);
        assertSame(placements, SdkManager.instance.getConfigMap());

        // The screens' placement names are hidden strings (empty here), so nothing is requested.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FrameLayout container = new FrameLayout(activity);
        List<String> heard = new ArrayList<>();
        LegacyPresenter presenter = new LegacyPresenter() {
            @Override public void onLoadSuccess() { heard.add("loaded"); }
            @Override public void onLoadFailed() { heard.add("failed"); }
        };
        ads.showFullscreen(activity, presenter);
        ads.showAdWithOptions(0, true, container, 0, presenter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), heard);
        assertEquals(0, container.getChildCount());

        // The splash asks for its ad as BaseSplashAct does: nothing loads, showing finishes at
        // once, and the splash goes on.
        SplashAdManager splash = ServiceManager.INSTANCE.get(SplashAdManager.class);
        splash.loadAd(1, container, 1);
        splash.showAd(1, true, container, 1, new Callback2() {
            @Override public void onFinish() { heard.add("splash goes on"); }
        });
        assertEquals(List.of("splash goes on"), heard);
        assertEquals(0, container.getChildCount());
    }
}
