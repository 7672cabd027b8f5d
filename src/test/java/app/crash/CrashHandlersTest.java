package app.crash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.logging.sdk.file.support.EventLogger;
import app.recovery.api.SafeModeChecker;
import base.lib.common.common.Bootstrapper;

/** An uncaught error is written to the day's crash log and handed on; safe mode knows its rules. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlersTest {

    @Test
    public void crashIsLoggedAndHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        try {
            // as App.onBaseContextAttached does: the day's crash log and its handler before the one there
            Bootstrapper.INSTANCE.init(app);
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            IllegalStateException error = new IllegalStateException("boom");
            handler.uncaughtException(new Thread("worker"), error);

            assertSame(error, handedOn.get());
            String log = new String(Files.readAllBytes(new File(EventLogger.dir, EventLogger.fileName).toPath()), StandardCharsets.UTF_8);
            assertTrue(log.startsWith(app.getPackageName()));
            assertTrue(log.contains("IllegalStateException: boom"));
            // Wrapping the wrapped handler again changes nothing.
            assertSame(handler, CrashHandlers.wrapLogging(handler));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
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
