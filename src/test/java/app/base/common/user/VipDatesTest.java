package app.base.common.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.encoding.lookup.SdkFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** VIP holds until its expiry date unless it is a lifetime VIP; nothing is VIP until the server said so. */
@RunWith(RobolectricTestRunner.class)
public class VipDatesTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.init(app, 1, "test", true, app.getPackageName(), 0, 0);
    }

    @Test
    public void noAnswerNoVip() {
        assertFalse(VipInfoStore.isVip());
        assertFalse(VipInfoStore.isLifetimeVip());
    }

    @Test
    public void vipEndsAtItsExpiryDate() {
        VipInfoStore.setVip(true);
        VipInfoStore.setExpireTime(System.currentTimeMillis() + DAY);
        assertTrue(VipInfoStore.isVip());
        VipInfoStore.setExpireTime(System.currentTimeMillis() - DAY);
        assertFalse(VipInfoStore.isVip());
        assertFalse(VipInfoStore.isLifetimeVip());
    }

    @Test
    public void lifetimeVipOutlastsItsDateButNotARevokedVip() {
        VipInfoStore.setVip(true);
        VipInfoStore.setForever(true);
        VipInfoStore.setExpireTime(System.currentTimeMillis() - DAY);
        assertTrue(VipInfoStore.isVip());
        assertTrue(VipInfoStore.isLifetimeVip());
        VipInfoStore.setVip(false);
        assertFalse(VipInfoStore.isVip());
        assertFalse(VipInfoStore.isLifetimeVip());
    }
}
