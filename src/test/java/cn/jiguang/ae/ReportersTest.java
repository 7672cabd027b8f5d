package cn.jiguang.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.jiguang.action2.PrefsUtils;
import cn.jiguang.action3.PrefsStore;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.deviceinfo.RemoteSwitch;
import cn.jiguang.report.ReportManager;

/**
 * The state and wake reporters of the core's plugin side: what they collect goes to the core as a
 * report (event 39, ak.d) and lands in the core's report queue. Hidden names (JSON keys, bundle
 * keys, setting keys) are empty strings as they stand.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportersTest {
    private static final String TARGET = "com.example.target";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RemoteSwitch.enabled = new AtomicBoolean(false);
        RemoteSwitch.expireTime = Long.MAX_VALUE;
        RemoteSwitch.initialized = true;
        cn.jiguang.deviceinfo.DeviceInfo.enabled = null;
        cn.jiguang.internal.JConstants.mApplicationContext = app;
        JCoreManager.setHelper(new cn.jiguang.helper.ActionHelper());
        ReportManager.dispatchValue(app, null);
        PrefsUtils.prefs = null;
    }

    private JSONArray queue() throws Exception {
        File file = new File(app.getFilesDir(), "jcore_report_queue");
        return file.exists() ? new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
    }

    private void installTarget() {
        PackageInfo info = new PackageInfo();
        info.packageName = TARGET;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = TARGET;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** No state kept yet and notifications not on (the status read stops on its hidden service name): state 2 is reported with the base fields. */
    @Test
    public void notificationStateIsReportedThroughTheCore() throws Exception {
        c.a(app);
        JSONArray queued = queue();
        assertEquals(1, queued.length());
        // the state (2) and the base fields share the hidden key: the last one stands
        assertEquals(1, queued.getJSONObject(0).length());
        assertEquals("", PrefsUtils.getNotificationState(app)); // the state kept is the hidden "off"
    }

    /** A code bundle (ar.d's action 6) is checked against the kept code and reported through the core. */
    @Test
    public void codeBundleIsReportedThroughTheCore() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("", TARGET);
        new cn.jiguang.ac.a().handleBundle(app, bundle);
        await(() -> {
            try {
                return queue().length() > 0;
            } catch (Exception e) {
                return false;
            }
        });
        JSONArray queued = queue();
        assertEquals(1, queued.length());
        assertTrue(queued.getJSONObject(0).toString().contains(TARGET));
    }

    @Test
    public void codeCheckRefusesEmptyTargetAndNegativeCodes() {
        assertFalse(cn.jiguang.ac.a.a(app, "", 1, 1, 1));
        assertFalse(cn.jiguang.ac.a.a(app, TARGET, -1, 0, 1));
        assertFalse(cn.jiguang.ac.a.a(app, TARGET, 0, -1, 1));
        assertTrue(cn.jiguang.ac.a.a(app, TARGET, 0, 0, 3)); // nothing kept: differs
    }

    /** Server command 50 names an installed app: its activity is started and the wake kept for the statistics report. */
    @Test
    public void wakeCommandStartsTheAppAndKeepsTheWake() throws Exception {
        installTarget();
        b.a(app, new JSONObject().put("", new JSONObject().put("", TARGET)));
        await(() -> cn.jiguang.ah.c.b(app) != null);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TARGET, started.getComponent().getPackageName());
        assertEquals(1, cn.jiguang.ah.c.b(app).length());

        // the statistics reporter (ae.d, run by the core's periodic pass) with statistics reporting on:
        // its timer and the wake timer share the hidden key, so right after its own clearState the
        // interval reads as not passed and the report stops there; the statistics stay kept
        PrefsStore.putJson(app, "wake_config", new JSONObject().put("report_wake", true));
        d.d().new SimpleTask(app, "").run();
        assertEquals(1, cn.jiguang.ah.c.b(app).length());
        assertEquals(0, queue().length());
    }

    /** The app list a command left is woken again from the cache, at most once an hour (hidden timer key as it stands). */
    @Test
    public void cachedListIsWokenAgainOnlyAfterAnHour() throws Exception {
        installTarget();
        b.c(app, new JSONObject().put("", new JSONObject().put("", TARGET)));
        assertEquals(TARGET, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        new b.a(app, null).run();
        assertNull(shadowOf(app).getNextStartedActivity());

        PrefsUtils.saveTimestampValue(app, "", System.currentTimeMillis() - 2 * 3600000L);
        new b.a(app, null).run();
        assertEquals(TARGET, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void wakeCommandForAMissingAppStartsNothing() throws Exception {
        b.c(app, new JSONObject().put("", new JSONObject().put("", TARGET)));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(cn.jiguang.ah.c.b(app));
    }
}
