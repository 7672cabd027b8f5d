package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.weldeza.bridge.paster.PasteManager;
import com.weldeza.stepcount.project.AgreeAgreementInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.ads.gromore.adapter.AdPrivacyModule;
import app.ads.gromore.adapter.GroMoreAdapter;
import app.ads.mediation.reward.SdkManager;
import app.ads.registry.AdapterRegistry;
import app.module.core.Module;
import app.module.core.ModuleRegistry;
import core.lib.common.privacy.PrivacyState;
import core.lib.common.privacy.dialog.PrivacyObservable;

/** The ad SDK starts from the app's start once the user has agreed, not before. */
@RunWith(RobolectricTestRunner.class)
public class AdStartTest {
    private final Map<String, Object> saved = new HashMap<>();

    @Before
    public void freshStart() throws Exception {
        // The start's flags and the SDK's state live in singletons that outlive one test: the
        // business part is made to run again here, and put back as it was afterwards.
        SdkManager.initialized = false;
        for (String flag : new String[]{"businessInitDone", "privacyInit"}) {
            saved.put(flag, field(flag).get(null));
        }
        field("businessInitDone").set(null, false);
    }

    @After
    public void putBack() throws Exception {
        for (Map.Entry<String, Object> e : saved.entrySet()) {
            field(e.getKey()).set(null, e.getValue());
        }
    }

    private static Field field(String name) throws Exception {
        Field f = AgreeAgreementInit.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void theSdkStartsAfterConsentWithTheAppsModules() throws Exception {
        // The application's start loaded every module of the app's list.
        for (Module module : AdapterRegistry.getAdapters()) {
            assertTrue(module.getClass().getName(), ModuleRegistry.getModules().contains(module.getClass().getName()));
        }
        AdPrivacyModule privacy = ModuleRegistry.get(AdPrivacyModule.class);
        assertTrue(privacy instanceof GroMoreAdapter);
        assertFalse(SdkManager.initialized);

        PasteManager.INSTANCE.setGroMreId("5002");
        // What the splash does when the user agrees: record it, then release the SDKs and the business.
        // (The SDK part, released first, is the crash reporter's test; here it is taken as done.)
        PrivacyState.setAgreed(true);
        field("privacyInit").set(null, true);
        PrivacyObservable.INSTANCE.notifyObservers(1);

        assertTrue(SdkManager.initialized);
        assertEquals("5002", GMMediationAdSdk.getAdConfig().getAppId());
        // The local config's asset name is a hidden string (empty): no asset is read.
        assertNull(GMMediationAdSdk.getAdConfig().getCustomLocalConfig());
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
