package app.prompt.notify;

import android.content.Context;

import app.notify.base.BaseNotifier;

/** What the install prompt was registered with: the app's context and its notifier. */
public final class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    private Context context;
    private BaseNotifier notifier;

    public static AppSettings getProvider() {
        return INSTANCE;
    }

    public void init(Context context, BaseNotifier notifier) {
        this.context = context.getApplicationContext();
        this.notifier = notifier;
    }

    public Context getContext() {
        return context;
    }

    public BaseNotifier getNotifier() {
        return notifier;
    }
}
