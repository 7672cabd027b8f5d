package app.ui.widget;

/** Makes code scanners. */
public final class LauncherFactory {
    private LauncherFactory() {
    }

    public static ActivityLauncher create(ContextProvider options) {
        return new ActivityLauncher(options);
    }
}
