package cn.jiguang.ao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device facts of the data module (ao.a, collected once per process): the facts the report
 * policy guards (model, brand, maker, ...) are held back while the core is not ready (the app
 * ships no app key), the others are taken from the build and the package.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {

    @Test
    public void guardedFactsWaitForTheCoreOthersAreCollected() {
        Context context = RuntimeEnvironment.getApplication();
        a.t = null;
        a facts = a.a(context);
        assertNull(facts.c);
        assertNull(facts.n);
        assertNull(facts.l);
        assertEquals(" ", facts.j);
        assertEquals(Build.DEVICE, facts.e);
        assertEquals(Build.FINGERPRINT, facts.m);
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), facts.q);
        assertEquals(String.valueOf(context.getApplicationInfo().targetSdkVersion), facts.r);
        assertEquals(true, facts.s.get());
    }
}
