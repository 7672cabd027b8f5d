package com.alrevio.scanaccts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.provider.AdProvider;
import app.encoding.lookup.SdkFacade;
import app.home.ui.screen.settings.SettingsFragment;
import app.module.core.ModuleRegistry;
import app.module.legacy.LegacyView;
import app.result.HomeTabActivity;
import app.result.SplashAnimAct;
import app.result.SplashInitAct;
import app.toast.NetworkUtils;
import base.lib.core.launch.LaunchActivity;
import com.weldeza.stepcount.wp.ui.ScanHomeFragment;
import core.lib.common.privacy.PrivacyState;
import core.lib.common.privacy.dialog.PrivacyObservable;

/** The start: the Application, the launcher and splash with the consent prompts, the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationStartsTheAppAndItsModules() {
        assertTrue(SdkFacade.isInitialized());
        assertTrue(ModuleRegistry.get(LegacyView.class) instanceof AdProvider);
        // Before consent the start waits for the splash to say what may run.
        assertFalse(PrivacyState.isAgreed());
        assertTrue(PrivacyObservable.INSTANCE.countObservers() > 0);
    }

    @Test
    public void splashAsksConsentAndDecliningKeepsTheUserThere() {
        SplashInitAct splash = openSplash();
        Dialog privacy = ShadowDialog.getLatestDialog();
        click(privacy, "disagreeButton");
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms != privacy && terms.isShowing());
        click(terms, "disagreeButton");
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(PrivacyState.isAgreed());
        assertFalse(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreeingRecordsConsentAndRunsThePostConsentStart() {
        SplashInitAct splash = openSplash();
        NullPointerException stop = null;
        try {
            click(ShadowDialog.getLatestDialog(), "agreeButton");
        } catch (NullPointerException hiddenServiceName) {
            stop = hiddenServiceName;
        }
        // The splash then checks the network through a system service whose name is a hidden
        // string, which stands empty here: no service answers, and the splash stops there.
        assertNotNull(stop);
        assertEquals(NetworkUtils.NetworkHelper.class.getName(), stop.getStackTrace()[0].getClassName());
        assertEquals("getNetworkInfo", stop.getStackTrace()[0].getMethodName());
        assertTrue(PrivacyState.isAgreed());
        assertTrue(SdkFacade.isEnabled());
        // The post-consent start ran: the crash report service is up.
        assertTrue(com.tencent.bugly.b.e);
        // ... and the experiments listen for their broadcasts.
        assertTrue(shadowOf(splash.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getIntentFilter().hasAction("action_experiment_begin")));
        assertEquals(HomeTabActivity.class, new core.lib.app.router.MainRouter().showTarget());
    }

    @Test
    public void theAnimatedSplashGoesHomeOnlyWhileTheUserIsThere() {
        ActivityController<SplashAnimAct> splash = Robolectric.buildActivity(SplashAnimAct.class).create().start().resume();
        splash.pause().stop();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.restart().start().resume();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(HomeTabActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTabsShowTheirPages() {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        assertTrue(visible(home, ScanHomeFragment.class));
        home.onTabSelected(1);
        assertTrue(visible(home, SettingsFragment.class));
        assertFalse(visible(home, ScanHomeFragment.class));
    }

    @Test
    public void firstCommitResourceIdsKeepTheirValues() {
        android.content.Context context = SdkFacade.getContext();
        // OneKeyLogin's navigation colour, by the first commit's id.
        assertEquals(0xFF607D8B, context.getColor(2131100052));
        assertEquals(2131100052, com.weldeza.stepcount.mine.R.color.color02);
        assertNotNull(android.view.LayoutInflater.from(context).inflate(2131494420, null));
    }

    private static SplashInitAct openSplash() {
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashInitAct.class.getName(), intent.getComponent().getClassName());
        SplashInitAct splash = Robolectric.buildActivity(SplashInitAct.class, intent).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return splash;
    }

    private static void click(Dialog dialog, String id) {
        dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", "com.alrevio.scanaccts")).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean visible(HomeTabActivity home, Class<? extends Fragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
