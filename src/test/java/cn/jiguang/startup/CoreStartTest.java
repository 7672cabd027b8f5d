package cn.jiguang.startup;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The core's start (SdkInitializer.initSdk, which SdkBootstrap runs for the service's actions): the
 * app-key check stays in force, and the app ships no key, so the start is refused before any
 * connection is tried.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {

    @Test
    public void coreStartIsRefusedWithoutAnAppKey() {
        assertEquals(10001, SdkInitializer.initSdk(RuntimeEnvironment.getApplication()));
    }
}
