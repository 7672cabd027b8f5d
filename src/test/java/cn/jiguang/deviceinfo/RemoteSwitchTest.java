package cn.jiguang.deviceinfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.executor.ExecutorManager;
import cn.jiguang.internal.JConstants;

/**
 * The core's remote switch: a cached state with an expiry; an expired state is fetched again on
 * the core's executor, a fresh one is kept. (The switch URL is a hidden string, so the fetch
 * itself stops before the network.)
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSwitchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        JConstants.APP_KEY = "0123456789abcdef01234567";
        RemoteSwitch.initialized = null;
        synchronized (ExecutorManager.class) {
            ExecutorManager.executors.clear();
        }
    }

    @After
    public void switchOff() {
        RemoteSwitch.enabled = new AtomicBoolean(false);
        RemoteSwitch.expireTime = 0L;
        RemoteSwitch.initialized = null;
    }

    /** The server's answer sets the state and an expiry (default twelve hours) that is kept. */
    @Test
    public void serverConfigSetsStateWithExpiry() throws Exception {
        JSONObject inner = new JSONObject().put("", "");
        long before = System.currentTimeMillis();
        RemoteSwitch.applyConfig(app, new JSONObject().put("", inner));
        assertTrue(RemoteSwitch.enabled.get());
        assertTrue(RemoteSwitch.expireTime >= before + 43200L * 1000L);
    }

    @Test
    public void freshSwitchIsKeptWithoutFetching() {
        RemoteSwitch.enabled = new AtomicBoolean(true);
        RemoteSwitch.expireTime = System.currentTimeMillis() + 60_000L;
        assertTrue(RemoteSwitch.initEnabled(app));
        assertTrue("no fetch task was started", ExecutorManager.executors.isEmpty());
    }

    @Test
    public void expiredSwitchIsFetchedAgain() {
        RemoteSwitch.enabled = new AtomicBoolean(false);
        RemoteSwitch.expireTime = System.currentTimeMillis() - 1L;
        assertFalse(RemoteSwitch.initEnabled(app));
        assertFalse("the fetch task went to the core's executor", ExecutorManager.executors.isEmpty());
    }
}
