package com.tencent.bugly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuglyStartTest {

    @Test
    public void startSetsUpModulesOnceAndKeepsTheAppId() {
        Context context = RuntimeEnvironment.getApplication();
        b.e = false; // the app's consent start (other tests) may have started it in this process
        final int[] inits = {0};
        a module = new a() {
            @Override
            public void init(Context c, boolean isDebug, BuglyStrategy strategy) {
                inits[0]++;
            }
        };
        module.id = 1;
        b.a(module);
        b.a(module);
        BuglyStrategy strategy = new BuglyStrategy();
        b.a(context, "app-id", false, strategy);
        b.a(context, "app-id", false, strategy);

        assertEquals(1, inits[0]);
        assertTrue(b.e);
        com.tencent.bugly.crashreport.common.info.a info = com.tencent.bugly.crashreport.common.info.a.a(context);
        assertEquals("app-id", info.f());
    }
}
