package com.weldeza.stepcount.mine.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

import app.base.core.privacy.data.VipInfo;
import app.encoding.lookup.SdkFacade;

/** The VIP page's rules: a lifetime member buys nothing more; only a long expiry counts as lifetime. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseRulesTest {
    private static final long YEAR = 365L * 24 * 60 * 60 * 1000;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
    }

    @Test
    public void onlyAnExpiryMoreThanTenYearsAheadIsLifetime() {
        MineVipViewModel model = new MineVipViewModel();
        model.applyVipInfo(new VipInfo(1, System.currentTimeMillis() + YEAR));
        assertFalse(model.isLifetime());
        model.applyVipInfo(new VipInfo(1, System.currentTimeMillis() + 11 * YEAR));
        assertTrue(model.isLifetime());
    }

    @Test
    public void aLifetimeMemberIsToldThereIsNothingToBuy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MineVipViewModel model = new MineVipViewModel();
        model.setLifetime(true);
        model.buy(activity, 43, "goods-1");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.buy_not_available), ShadowToast.getTextOfLatestToast());
    }
}
