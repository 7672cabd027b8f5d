package com.weldeza.stepcount.mine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.weldeza.stepcount.mine.R;
import com.weldeza.stepcount.mine.api.GoodsExtra;
import com.weldeza.stepcount.mine.api.VipGoods;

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
import app.privacy.PrivacyAgreementDialog;
import app.module.account.AccountModule;
import app.module.core.ModuleRegistry;
import org.robolectric.shadows.ShadowDialog;
import java.lang.reflect.Proxy;
import kotlin.Unit;

/**
 * The offers: the new-user offer leads on to the purchase when claimed and gives up after six
 * seconds; the lucky-user offer buys only once its purchase agreement is ticked.
 */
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

    @Test
    public void theLuckyUserOfferAsksForTheAgreementBeforeItBuys() {
        GoodsExtra extra = new GoodsExtra("1", null, null, null, null, null, null, null, null, null, "", "", null, null, "");
        VipGoods goods = new VipGoods("g-1", "Year", "68", "98", "e", "E", 365, 1, List.of(), List.of(), extra, "CNY", "", 0, "");
        MineLuckyUserDialog offer = new MineLuckyUserDialog(activity, goods,
                () -> { outcome.add("buy"); return Unit.INSTANCE; }, () -> Unit.INSTANCE, "");
        offer.show();
        offer.findViewById(R.id.iv_buy).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyAgreementDialog);
        assertEquals(List.of(), outcome);
        assertTrue(offer.isShowing());

        offer.findViewById(R.id.iv_agree).performClick();
        offer.findViewById(R.id.iv_buy).performClick();
        assertEquals(List.of("buy"), outcome);
        assertFalse(offer.isShowing());
    }
}
