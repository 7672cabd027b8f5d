/*
 * Exposes one shared Handler bound to the main Looper, reachable statically or through the holder
 * instance, which only delegates to the static field.
 */
package app.toast;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MainHandlerUtils {
    public static final MainHandlerHolder holder = new MainHandlerHolder(null);
    /**
     * Created at class load, so work posted to it runs on the main thread whatever thread posts
     * it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final Handler getMainHandler() {
        return mainHandler;
    }

    public static final class MainHandlerHolder {
        public final Handler getMainHandler() {
            return MainHandlerUtils.getMainHandler();
        }

        public MainHandlerHolder() {
        }

        public MainHandlerHolder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
