package app.recovery.handler;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.recovery.core.CrashHandler;
import com.weldeza.stepcount.project.AgreeAgreementInit;
import core.lib.common.privacy.PrivacyState;
import core.lib.common.privacy.dialog.PrivacyObservable;

/** Once the user agrees, the start installs the recovery crash handler with the app's config. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryStartTest {

    /** The post-consent start runs once per process: let the other tests' starts run it again. */
    private Thread.UncaughtExceptionHandler saved;

    @org.junit.Before
    public void setUp() {
        saved = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler.initialized = false;
        CrashHandler.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        CrashHandler.initialized = false;
        CrashHandler.instance = null;
        java.lang.reflect.Field done = AgreeAgreementInit.class.getDeclaredField("sdkInitDone");
        done.setAccessible(true);
        done.setBoolean(AgreeAgreementInit.INSTANCE, false);
        com.tencent.bugly.b.e = false;
        PrivacyState.setAgreed(false);
    }

    @Test
    public void consentInstallsTheRecoveryHandler() {
        PrivacyState.setAgreed(true);
        PrivacyObservable.INSTANCE.notifyObservers(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(CrashHandler.instance);
        assertTrue(CrashHandler.instance.provider instanceof RecoveryConfig);
        assertTrue(CrashHandler.instance.collectors.get(0) instanceof app.crash.collector.handler.ActivityLauncher);
    }
}
