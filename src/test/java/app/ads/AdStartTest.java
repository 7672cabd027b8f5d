package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.project.AgreeAgreementInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.ads.gromore.adapter.AdPrivacyModule;
import app.ads.gromore.adapter.GroMoreAdapter;
import app.ads.mediation.reward.SdkManager;
import app.ads.provider.AdProvider;
import app.module.core.ModuleRegistry;
import app.module.legacy.LegacyView;
import app.result.SplashInitAct;
import base.lib.core.launch.LaunchActivity;
import core.lib.common.privacy.PrivacyState;
import core.lib.common.privacy.state.CloudConfigState;

/** The ad SDK starts from the app's start once the user has agreed, not before. */
@RunWith(RobolectricTestRunner.class)
public class AdStartTest {
    private final Map<String, Object> saved = new HashMap<>();
    private boolean cloudLoaded;

    @Before
    public void freshStart() throws Exception {
        // The start's flags, the cloud config state and the SDK's state live in singletons that
        // outlive one test: the business part is made to run again here, and all is put back.
        SdkManager.initialized = false;
        for (String flag : new String[]{"sdkInitDone", "businessInitDone", "privacyInit"}) {
            saved.put(flag, field(flag).get(null));
        }
        field("businessInitDone").set(null, false);
        // The SDK part released first (Tinker, crash reports...) is StartTest's: taken as done.
        field("sdkInitDone").set(null, true);
        field("privacyInit").set(null, true);
        cloudLoaded = CloudConfigState.isLoaded();
        CloudConfigState.setLoaded(false);
    }

    @After
    public void putBack() throws Exception {
        for (Map.Entry<String, Object> e : saved.entrySet()) {
            field(e.getKey()).set(null, e.getValue());
        }
        CloudConfigState.setLoaded(cloudLoaded);
    }

    private static Field field(String name) throws Exception {
        Field f = AgreeAgreementInit.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void theSdkStartsWhenTheUserAgreesOnTheSplash() throws Exception {
        // The application's start loaded the app's modules (AdapterRegistry): the ad ones serve.
        assertTrue(ModuleRegistry.find(LegacyView.class) instanceof AdProvider);
        AdPrivacyModule privacy = ModuleRegistry.find(AdPrivacyModule.class);
        assertTrue(privacy instanceof GroMoreAdapter);
        PasteManager.INSTANCE.setGroMreId("5002");

        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        Robolectric.buildActivity(SplashInitAct.class, intent).setup();
        assertFalse(SdkManager.initialized);
        Dialog consent = ShadowDialog.getLatestDialog();
        try {
            consent.findViewById(consent.getContext().getResources()
                    .getIdentifier("agreeButton", "id", "com.alrevio.scanaccts")).performClick();
        } catch (NullPointerException hiddenServiceName) {
            // The splash's network check stops on a hidden system service name (see StartTest);
            // its wait for the cloud config goes on and then releases the business part.
        }
        for (int i = 0; i < 80 && !SdkManager.initialized; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(SdkManager.initialized);
        assertTrue(privacy.prepareFlags());
        assertTrue(privacy.isPrivacyAgreed());
    }

    @Test
    public void theFlagsAreReadyOnlyOnceTheSdkRunsForAnAgreedUser() {
        AdPrivacyModule privacy = ModuleRegistry.get(AdPrivacyModule.class);
        // Not agreed: nothing to wait for, the flags are ready as they are.
        assertTrue(privacy.prepareFlags());
        assertFalse(privacy.isPrivacyAgreed());
        assertFalse(privacy.isSegmentEnabled());

        // Agreed but the SDK not started yet: the flags are not ready.
        PrivacyState.setAgreed(true);
        assertFalse(privacy.prepareFlags());
        assertTrue(privacy.isPrivacyAgreed());
    }
}
