/*
 * Guards one-time setup: the first init call hands the Application to ApplicationHelper, and the
 * Application and config class to ToastUtils, while later calls return at once. loaded starts
 * false and is never set in this class.
 */
package app.patch.config;

import android.app.Application;

import androidx.annotation.MainThread;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util.codec.ByteStringDecoder;

import sdk.core.runtime.ApplicationHelper;
import sdk.core.runtime.ToastUtils;

public class TinkerInitializer {
    public static AtomicBoolean initialized;
    public static boolean loaded;

    static {
        // The decoded value is not kept
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        initialized = new AtomicBoolean(false);
        loaded = false;
    }

    @MainThread
    public static void init(Application app, Class<? extends ConfigSource> configClass) {
        // getAndSet checks and claims in one atomic step, so concurrent callers cannot both run
        // setup; because the flag is set first, a setup that throws is not run again.
        if (initialized.getAndSet(true)) {
            return;
        }
        ApplicationHelper.init(app);
        ToastUtils.init(app, configClass);
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean isInitialized() {
        return initialized.get();
    }
}
