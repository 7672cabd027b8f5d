package app.crash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.CrashConfig;
import app.logging.sdk.file.support.EventLogger;
import app.recovery.api.SafeModeChecker;
import sdk.crashlog.core.CrashReporter;

/** An uncaught error is written to the day's crash log and handed on; safe mode knows its rules. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlersTest {

    static CrashConfig config(boolean enabled, SafeModeChecker checker) {
        return new CrashConfig() {
            @Override
            public boolean isEnabled() {
                return enabled;
            }

            @Override
            public SafeModeChecker getChecker() {
                return checker;
            }
        };
    }

    @Test
    public void crashIsLoggedAndHandedOn() throws Exception {
        CrashReporter.init(RuntimeEnvironment.getApplication(), "scan");
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = CrashHandlers.wrapPolicy(
                (t, e) -> handedOn.set(e), config(true, new SafeModeChecker()));
        IllegalStateException error = new IllegalStateException("boom");
        handler.uncaughtException(new Thread("worker"), error);

        assertSame(error, handedOn.get());
        String log = new String(Files.readAllBytes(new File(EventLogger.dir, EventLogger.fileName).toPath()), StandardCharsets.UTF_8);
        assertTrue(log.startsWith("scan"));
        assertTrue(log.contains("IllegalStateException: boom"));
        // Wrapping the wrapped handler again changes nothing.
        assertSame(handler, CrashHandlers.wrapPolicy(handler, config(true, new SafeModeChecker())));
    }

    @Test
    public void safeModeMatchesTheCauseChain() throws Exception {
        SafeModeChecker checker = new SafeModeChecker();
        checker.checkStream(new ByteArrayInputStream("# loop rules\njava.lang.OutOfMemoryError\n".getBytes(StandardCharsets.UTF_8)), "rules");
        Thread main = new Thread("main");
        assertTrue(checker.check(CrashHandler.createInfo(main, new RuntimeException(new OutOfMemoryError()), true)));
        assertFalse(checker.check(CrashHandler.createInfo(main, new RuntimeException("x"), true)));
    }
}
