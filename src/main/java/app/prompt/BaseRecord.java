package app.prompt;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.cache.store.CacheManager;
import app.encoding.lookup.SdkFacade;
import app.notify.base.BaseNotifier;
import app.prompt.notify.AppSettings;

/** Entry of the install prompt: the app registers its notifier, starts it and reports its state. */
public final class BaseRecord {
    public static final String CATEGORY = "install_prompt";

    private static boolean started;

    public static void register(Application application, BaseNotifier notifier) {
        AppSettings.getProvider().init(application, notifier);
    }

    /** Starts the prompt once: old downloads are cleared from the download folder. */
    public static void start() {
        BaseNotifier notifier = AppSettings.getProvider().getNotifier();
        Context ctx = AppSettings.getProvider().getContext();
        if (started || notifier == null || ctx == null || !notifier.isEnabled(ctx)) return;
        started = true;
        CacheManager manager = notifier.createManager();
        if (manager != null) manager.clearOldFiles(ctx);
    }

    public static boolean isStarted() {
        return started;
    }

    /** Reports whether an install is waiting for the user. */
    public static void report() {
        BaseNotifier notifier = AppSettings.getProvider().getNotifier();
        if (notifier == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("notifier", notifier.getName());
        bundle.putBoolean("pending", notifier.getCurrent() != null);
        bundle.putBoolean("agreed", AgreementHelper.isAgreed());
        SdkFacade.logEvent(CATEGORY, 0, bundle);
    }
}
