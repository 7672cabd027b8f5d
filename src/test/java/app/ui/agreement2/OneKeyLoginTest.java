package app.ui.agreement2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.login.manager.VerifyManager;

/** One-click login from its entry: the SDK's app-key check comes first and stops it. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {
    @Test
    public void withoutAnAppKeyInitIsRefusedAndNoLoginPageOpens() {
        VerifyManager.getInstance().uiConfig.setConfigs(null, null);
        VerifyManager.getInstance().appContext = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        OneKeyLogin.INSTANCE.checkAndStart(activity);
        ShadowLooper.idleMainLooper();

        // The checks before it let it through and it asked the SDK to start (init takes the context) ...
        assertNotNull(VerifyManager.getInstance().appContext);
        // ... init answered 8004 (the app ships no key), so startAuth never ran: no page config was
        // built for the SDK and no login page was started.
        assertFalse(JVerificationInterface.isInitSuccess());
        assertNull(VerifyManager.getInstance().uiConfig.primaryConfig);
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
