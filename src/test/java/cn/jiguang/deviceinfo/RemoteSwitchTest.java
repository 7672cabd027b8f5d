package cn.jiguang.deviceinfo;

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

/**
 * The core's remote switch: a cached state with an expiry. Fetching it again starts behind the
 * app-key check, and the app ships no key.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSwitchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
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

    /** The app ships no app key: the switch answers its cached state and, even expired, is not fetched. */
    @Test
    public void withoutAnAppKeyAnExpiredSwitchIsNotFetched() {
        RemoteSwitch.enabled = new AtomicBoolean(true);
        RemoteSwitch.expireTime = System.currentTimeMillis() - 1L;
        assertTrue(RemoteSwitch.initEnabled(app));
        assertTrue("no fetch task was started", ExecutorManager.executors.isEmpty());
    }
}
