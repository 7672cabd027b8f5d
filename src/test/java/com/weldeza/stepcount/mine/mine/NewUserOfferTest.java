package com.weldeza.stepcount.mine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.weldeza.stepcount.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.activity.stack.camera.CameraLauncher;
import app.encoding.lookup.SdkFacade;
import app.module.account.AccountModule;
import app.module.core.ModuleRegistry;
import org.robolectric.shadows.ShadowDialog;
import java.lang.reflect.Proxy;
import kotlin.Unit;

/** The new-user offer: claiming leads on to the purchase; left alone it gives up after six seconds. */
@RunWith(RobolectricTestRunner.class)
public class NewUserOfferTest {
    private final List<String> outcome = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the camera module the app registers; the offer only asks whether it is ready
        ModuleRegistry.register(CameraLauncher.class.getName(), Proxy.newProxyInstance(CameraLauncher.class.getClassLoader(),
                new Class[]{CameraLauncher.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
    }

    // opened as the app's account module offers it
    private MineNewUserDialog open() {
        ModuleRegistry.get(AccountModule.class).showNewUserDialog(activity,
                () -> { outcome.add("claimed"); return Unit.INSTANCE; },
                () -> { outcome.add("skipped"); return Unit.INSTANCE; });
        return (MineNewUserDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void claimingTheOfferConfirmsAndCloses() {
        MineNewUserDialog dialog = open();
        dialog.findViewById(R.id.iv_claim).performClick();
        assertEquals(List.of("claimed"), outcome);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leftAloneTheOfferGivesUpAfterSixSeconds() {
        MineNewUserDialog dialog = open();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(List.of("skipped"), outcome);
        assertFalse(dialog.isShowing());
    }
}
