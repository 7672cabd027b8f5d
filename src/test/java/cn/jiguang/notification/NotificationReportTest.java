package cn.jiguang.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.cache.ReportConfig;
import cn.jiguang.internal.JConstants;
import cn.jiguang.internal.JCoreHelperAction;
import cn.jiguang.policy.ReportPolicy;

/** The notification-state report: collected from the system, handed to the core as a report event. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object[]> events = new ArrayList<>();

    @Before
    public void setUp() {
        JConstants.getAppContext(app);
        JCoreInterface.init(app);
        ReportPolicy.getInstance().reset();
        // the core's command handler, seen from the report side
        JCoreManager.setHelper(new JCoreHelperAction() {
            @Override
            public Object onEvent(Context context, String sdk, int event, String action, Bundle bundle, Object... args) {
                if (event == CoreHelper.EVENT_REPORT) { // log lines (event 18) go the same way
                    events.add(new Object[]{event, args.length > 0 ? args[0] : null});
                }
                return null;
            }

            @Override
            public Bundle directHandle(Context context, String source, String target, Bundle bundle) {
                return null;
            }

            @Override
            public Object onCommonMethod(Context context, String methodName, Object param) {
                return null;
            }
        });
    }

    @After
    public void tearDown() {
        JCoreManager.setHelper(null);
        ReportPolicy.getInstance().reset();
    }

    /** Once the remote config arrived the state is reported to the core. */
    @Test
    public void stateIsReportedToTheCoreOnceAConfigArrived() throws Exception {
        ReportConfig config = new ReportConfig();
        config.setId(1900);
        config.setEnabled(true);
        ReportPolicy.getInstance().putConfig(config);

        NotificationReporter.report(app, 2);

        assertEquals(1, events.size());
        assertEquals(CoreHelper.EVENT_REPORT, events.get(0)[0]);
        assertTrue(events.get(0)[1] instanceof JSONObject);
    }

    /** Before any remote config the report is held back. */
    @Test
    public void nothingIsReportedBeforeTheRemoteConfig() {
        NotificationReporter.report(app, 2);
        assertTrue(events.isEmpty());
    }
}
