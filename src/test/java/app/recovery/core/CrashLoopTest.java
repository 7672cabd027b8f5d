package app.recovery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.crashrecovery.service.CrashRecoveryService;
import org.hera.crash.BaseCollector;
import org.hera.crash.BaseCollector.InterceptorResult;
import org.hera.crash.HeraStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.launch.ContextProvider;
import app.recovery.api.SafeModeChecker;

/** A crash is reported and copied once; a crash right after the previous one is a crash loop. */
@RunWith(RobolectricTestRunner.class)
public class CrashLoopTest {
    private Application app;
    private Thread.UncaughtExceptionHandler saved;
    private final List<Throwable> passedOn = new ArrayList<>();
    private final List<BaseCollector> collectors = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        saved = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        CrashHandler.initialized = false;
        CrashHandler.instance = null;
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        CrashHandler.initialized = false;
        CrashHandler.instance = null;
    }

    @Test
    public void firstCrashIsReportedThenQuickRepeatGoesToThePreviousHandler() {
        CrashHandler.install(new Provider());
        CrashHandler handler = CrashHandler.instance;
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        RuntimeException first = new RuntimeException("first");
        assertEquals(InterceptorResult.CONTINUE, handler.handleCrash(Thread.currentThread(), first));
        assertEquals(1, reportsSent());
        File[] copies = RecoveryFiles.getSessionDir(app, false).listFiles();
        assertEquals(1, copies.length);

        RuntimeException second = new RuntimeException("second");
        assertEquals(InterceptorResult.SKIP, handler.handleCrash(Thread.currentThread(), second));
        assertEquals(Collections.singletonList(second), passedOn);
        assertEquals(0, reportsSent());
    }

    @Test
    public void crashRightAfterThePreviousProcessCrashedExits() {
        ActivityLauncher.saveLong(app, System.currentTimeMillis() - 2000L);
        CrashHandler handler = new CrashHandler(app, new Provider());
        assertEquals(InterceptorResult.EXIT, handler.handleCrash(Thread.currentThread(), new RuntimeException()));
        assertEquals(0, reportsSent());
        assertTrue(passedOn.isEmpty());
    }

    @Test
    public void collectorSkipStopsTheReport() {
        collectors.add(new BaseCollector() {
            @Override
            public void collect(HeraStore store, Thread thread, Throwable error) {
            }

            @Override
            public InterceptorResult intercept(Thread thread, Throwable error) {
                return InterceptorResult.SKIP;
            }
        });
        CrashHandler handler = new CrashHandler(app, new Provider());
        assertEquals(InterceptorResult.SKIP, handler.handleCrash(Thread.currentThread(), new RuntimeException()));
        assertEquals(0, handler.crashCount);
        assertEquals(0, reportsSent());
    }

    /** Crash reports (service intents carrying a request) started since the last call. */
    private int reportsSent() {
        int n = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(CrashRecoveryService.class.getName(), i.getComponent().getClassName());
            assertNotNull(app.getPackageManager().resolveService(i, 0)); // declared in the manifest
            if (i.getExtras() != null) {
                n++;
            }
        }
        return n;
    }

    private class Provider implements ContextProvider {
        @Override public Application getApplication() { return app; }
        @Override public String getProcessName() { return app.getPackageName(); }
        @Override public String getAppId() { return "1"; }
        @Override public String getAppName() { return "app"; }
        @Override public String getAppPackageName() { return app.getPackageName(); }
        @Override public String getChannels() { return "test"; }
        @Override public int getVersionCode() { return 1; }
        @Override public boolean shouldWrapHandler() { return false; }
        @Override public SafeModeChecker getWrapperTarget() { return new SafeModeChecker(); }
        @Override public boolean isReportEnabled() { return true; }
        @Override public boolean shouldUseActivity() { return false; }
        @Override public List<BaseCollector> getCollectors() { return collectors; }
    }
}
