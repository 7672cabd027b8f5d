/*
 * Decides, for each uncaught exception, whether to end the process quietly or pass the crash on.
 * uncaughtException builds an ErrorInfo snapshot with createInfo, holding the message, class name,
 * printed stack, thread name, main-thread flag and the messages and class names along the cause
 * chain, then asks the SafeModeChecker. When the checker returns true, the crash is logged,
 * reported to app.core.CrashHandler and the process exits with status 0. Otherwise it is logged
 * and forwarded to the wrapped delegate. Implementing CrashPolicy lets CrashHandlers recognise an
 * installed handler and not wrap it twice.
 */
package app.crash;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.recovery.api.ProcessNames;
import app.recovery.api.SafeModeChecker;
import shared.text.runtime.codec.StringDecoder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class CrashHandler implements CrashPolicy, Thread.UncaughtExceptionHandler {

    /**
     * Turns null into an empty string so the ErrorInfo string fields are never null.
     */
    @NonNull
    public static String nonNull(@Nullable String in) {
        return in == null ? "" : in;
    }

    public static ProcessNames createInfo(@NonNull Thread thread, @NonNull Throwable e, boolean main) {
        final Class<? extends Throwable> errClass = e.getClass();

        final String className = errClass != null ? errClass.getName() : null;
        final String errMsg = e.getMessage();

        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        // Printing into a StringWriter keeps the whole trace, causes included, as one string
        // instead of writing it to stderr.
        e.printStackTrace(pw);
        final String stack = sw.toString();

        final String threadName = thread.getName();

        final List<String> messages = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        Throwable err = e;
        int num = 0;
        // Walk the cause chain, at most 11 levels deep
        while (err != null && num <= 10) {
            num += 1;
            // Messages are added as they are, so this list can hold nulls, unlike the top-level
            // message, which goes through nonNull.
            messages.add(err.getMessage());
            final Class<? extends Throwable> cause = err.getClass();
            if (cause != null) {
                final String name = cause.getName();
                if (name != null) {
                    names.add(name);
                }
            }
            err = err.getCause();
        }

        return new ErrorInfo(
                nonNull(errMsg),
                nonNull(className),
                nonNull(stack),
                nonNull(threadName),
                main,
                messages,
                names
        );
    }

    /**
     * Receives every crash that is not intercepted; it is called unconditionally on that path, so
     * it must not be null.
     */
    public final Thread.UncaughtExceptionHandler delegate;
    public final SafeModeChecker checker;

    public CrashHandler(Thread.UncaughtExceptionHandler delegate, SafeModeChecker checker) {
        this.delegate = delegate;
        this.checker = checker;
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull final Throwable e) {
        // The main thread is found through the main Looper and compared by identity with the
        // crashing thread.
        final Looper main = Looper.getMainLooper();
        final Thread mainThread = main.getThread();
        final boolean isMainThread = thread == mainThread;
        final ProcessNames info = createInfo(thread, e, isMainThread);

        // The checker sees only the snapshot, and through getNames it sees the class names of the
        // cause chain, outermost first.
        final boolean shouldIntercept = this.checker.check(info);
        if (shouldIntercept) {
            Log.w(StringDecoder.decode(new byte[] {},
                    new byte[] {}),
                    StringDecoder.decode(new byte[] {},
                            new byte[] {}) + e, e);
            // After reporting, the process exits with status 0, so the delegate is never called
            // for an intercepted crash.
            app.core.CrashHandler.report(e);
            // Intercept the crash
            System.exit(0);
        } else {
            // In the non-intercepted path the crash is logged at verbose level and then forwarded,
            // so normal crash handling still runs.
            Log.v(StringDecoder.decode(new byte[] {},
                    new byte[] {}),
                    StringDecoder.decode(new byte[] {},
                            new byte[] {}) + e);
            // It's a normal crash
            this.delegate.uncaughtException(thread, e);
        }
    }


    /**
     * Snapshot that is read-only through its final fields; the two lists are kept by reference as
     * passed in.
     */
    public static class ErrorInfo implements ProcessNames {
        public final String message;
        public final String type;
        public final String stack;
        public final String threadName;
        public final boolean isMain;
        public final List<String> messages;
        public final List<String> types;

        public ErrorInfo(String message, String type, String stack, String threadName, boolean isMain, List<String> messages, List<String> types) {
            this.message = message;
            this.type = type;
            this.stack = stack;
            this.threadName = threadName;
            this.isMain = isMain;
            this.messages = messages;
            this.types = types;
        }

        @NonNull
        @Override
        public List<String> getNames() {
            // Returns the class names collected from the cause chain, in order from outermost to
            // innermost.
            return this.types;
        }

        @Override
        public String toString() {
            // Joins the fields in declaration order, with a single quote after each string field,
            // and closes with a brace.
            return StringDecoder.decode(new byte[] {},
                    new byte[] {}) + message + "'" + StringDecoder.decode(new byte[] {},
                    new byte[] {}) + type + "'" + StringDecoder.decode(new byte[] {},
                    new byte[] {}) + stack + "'" + StringDecoder.decode(new byte[] {},
                    new byte[] {}) + threadName + "'" + StringDecoder.decode(new byte[] {},
                    new byte[] {}) + isMain + StringDecoder.decode(new byte[] {},
                    new byte[] {}) + messages + StringDecoder.decode(new byte[] {},
                    new byte[] {}) + types + '}';
        }
    }
}
