/*
 * Runs a subclass's initSdk at most once per initializer object and contains any Throwable it
 * throws. The outcome is wrapped in a kotlin Result and then dropped, so failures are neither
 * rethrown nor reported.
 */
package app.core.lifecycle.sdk;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util.codec.ByteStringDecoder;

public abstract class BaseSdkInitializer {
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final Object lock = new Object();

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        new Companion(null);
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final void start(Application app) {
        synchronized (lock) {
            // Testing and setting inside the lock lets only the first caller through; because the
            // flag is set before initSdk runs, a failed start is never retried.
            if (started.get()) return;
            started.compareAndSet(false, true);
        }

        // 初始化异常被捕获，不向外抛出
        Object r;
        try {
            Result.Companion companion = Result.Companion;
            initSdk(app);
            r = Unit.INSTANCE;
        } catch (Throwable t) {
            Result.Companion companion = Result.Companion;
            r = ResultKt.createFailure(t);
        }

        if (!(r instanceof Result.Failure)) {
            Unit u = (Unit) r;
        }
    }

    /**
     * Runs on the caller's thread, outside the lock.
     */
    public abstract void initSdk(Application app);
}
