package cn.jiguang.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.deviceinfo.RemoteSwitch;

/** Device info handed to the core (event 14) lands in the report queue and is posted from it. */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private final AtomicInteger posts = new AtomicInteger();

    @Before
    public void setUp() {
        // the remote switch is off and fresh: the core handles events
        RemoteSwitch.enabled = new AtomicBoolean(false);
        RemoteSwitch.expireTime = Long.MAX_VALUE;
        RemoteSwitch.initialized = true;
        cn.jiguang.deviceinfo.DeviceInfo.enabled = null;
        cn.jiguang.internal.JConstants.mApplicationContext = app;
        JCoreManager.setHelper(new cn.jiguang.helper.ActionHelper());
        ReportManager.reportEnabled = true;
        ReportManager.reportActive = true;
        CoreHelper.saveReportUrl(app, null);
        ReportManager.dispatchValue(app, null);
    }

    @After
    public void tearDown() {
        CoreHelper.saveReportUrl(app, null);
        if (server != null) {
            server.stop(0);
        }
    }

    private void startServer(final int status) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posts.incrementAndGet();
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        CoreHelper.saveReportUrl(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
    }

    /** Device facts collected under the shadows, handed to the core as a report (event 14), are queued while no report URL is set. */
    @Test
    public void deviceInfoReportIsQueuedWithoutUrl() {
        JCoreManager.onEvent(app, null, 14, null, null, cn.jiguang.device.DeviceInfo.getMemoryInfo(app));
        assertEquals(1, ReportManager.readQueue(app).length());
    }

    @Test
    public void queuedReportsArePostedAndDropped() throws Exception {
        ReportManager.dispatchValue(app, new JSONObject().put("k", 1));
        startServer(200);
        assertTrue(ReportManager.flush(app));
        assertEquals(1, posts.get());
        assertEquals(0, ReportManager.readQueue(app).length());
    }

    @Test
    public void refusedReportStaysQueued() throws Exception {
        startServer(500);
        ReportManager.dispatchCommand(app, null, new JSONObject().put("k", 2));
        assertEquals(1, posts.get());
        assertEquals(1, ReportManager.readQueue(app).length());
    }
}
