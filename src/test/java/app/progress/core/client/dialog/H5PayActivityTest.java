package app.progress.core.client.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.analytics.session.AuthRequest;
import app.progress.core.client.drawable.UrlHelper;

@RunWith(RobolectricTestRunner.class)
public class H5PayActivityTest {

    @Test
    public void backClosesWindowWithCancelledUnpaidResult() {
        Intent intent = new Intent().putExtra(H5PayActivity.EXTRA_URL, "http://127.0.0.1:1/pay");
        ActivityController<H5PayActivity> controller =
                Robolectric.buildActivity(H5PayActivity.class, intent).setup();
        H5PayActivity page = controller.get();
        assertFalse(page.isFinishing());

        page.onBackPressed();

        assertTrue(page.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("resultStatus={6001};memo={cancelled};result={}",
                shadow.getResultIntent().getStringExtra(H5PayActivity.EXTRA_RESULT));
    }

    @Test
    public void pageWithoutUrlClosesAtOnce() {
        H5PayActivity page = Robolectric.buildActivity(H5PayActivity.class, new Intent()).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeTrustsOnlyHttpsPages() {
        AuthRequest request = new AuthRequest("t", "s");
        assertTrue(UrlHelper.isAllowed(request, "https://127.0.0.1/pay"));
        assertFalse(UrlHelper.isAllowed(request, "http://127.0.0.1/pay"));
        assertFalse(UrlHelper.isAllowed(request, ""));
    }
}
