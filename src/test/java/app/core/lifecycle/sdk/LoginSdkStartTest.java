package app.core.lifecycle.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.weldeza.common_data.DisposableEventEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.result.MainActivity;
import app.result.SplashInitAct;
import base.lib.core.launch.LaunchActivity;
import cn.jiguang.verifysdk.api.JVerificationInterface;

/** The login SDK's start as the app makes it: consent on the splash, init, pre-login, the app's event. */
@RunWith(RobolectricTestRunner.class)
public class LoginSdkStartTest {
    @Test
    public void consentStartsInitAndPreLoginWhoseEndReachesTheMainScreen() {
        LoginSdkInitializer.INSTANCE.started.set(false);
        LoginSdkInitializer.loginReady = false;
        EventBus.getDefault().removeStickyEvent(DisposableEventEntity.class);

        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashInitAct.class.getName(), intent.getComponent().getClassName());
        SplashInitAct splash = Robolectric.buildActivity(SplashInitAct.class, intent).setup().get();
        // What the splash runs first when the user agrees (its consent dialog's agree button).
        splash.onPrivacyAccepted();
        ShadowLooper.idleMainLooper();

        // The app ships no app key: init is refused (8004), the pre-login it then asks for is
        // answered "not initialised" (2002), and that answer marks the login as ready ...
        assertTrue(LoginSdkInitializer.INSTANCE.started.get());
        assertFalse(JVerificationInterface.isInitSuccess());
        assertTrue(LoginSdkInitializer.INSTANCE.isLoginReady());
        // ... and posts the app's event, which stays for the main screen, its one subscriber.
        assertNotNull(EventBus.getDefault().getStickyEvent(DisposableEventEntity.class));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(EventBus.getDefault().isRegistered(main.get()));
        main.destroy();
        assertFalse(EventBus.getDefault().isRegistered(main.get()));
    }

    @After
    public void dropTheEvent() {
        EventBus.getDefault().removeStickyEvent(DisposableEventEntity.class);
    }
}
