package app.security.core.module.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.session.AuthRequest;

/** getApdid runs APSecuritySdk's token init and returns once its listener has answered (not on the 3 s wait). */
@RunWith(RobolectricTestRunner.class)
public class SecurityHelperTest {

    @Test
    public void apdidComesFromTokenInitListener() {
        Context context = RuntimeEnvironment.getApplication();
        SecurityHelper.getApdid(new AuthRequest(), context, "first", "second"); // loads the classes
        ReportCache.cacheMap = null;
        long start = System.currentTimeMillis();
        String apdid = SecurityHelper.getApdid(new AuthRequest(), context, "first", "second");
        long elapsed = System.currentTimeMillis() - start;

        assertNotNull(apdid);
        assertEquals(0, APSecuritySdk.getInstance(context).getMode());
        assertTrue("listener answered before the 3 s wait ran out: " + elapsed, elapsed < 2500);
    }
}
