package app.crash.collector;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.hera.crash.HeraCrashConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import crash.core.CrashManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/** Once started, an uncaught exception is written to the day's crash file and handed on. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void uncaughtExceptionIsRecordedAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        try {
            CrashReporter.init(app, new HeraCrashConfig());
            CrashReporter.start();
            assertTrue(CrashReporter.isEnabled("java"));

            IllegalStateException crash = new IllegalStateException("boom-in-test");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertSame(crash, handedOn.get());
            File log = CrashManager.crashFile(app, new Date());
            assertTrue(new String(Files.readAllBytes(log.toPath())).contains("boom-in-test"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }
}
