package app.logging.sdk.file.support;

public final class ActivityLauncher implements Runnable {

    public final ContextProvider provider;

    public ActivityLauncher(ContextProvider ActionManager) {
        this.provider = ActionManager;
    }

    @Override
    public final void run() {
        try {
            ContextProvider.upload(provider);
        } catch (Exception e) {
            EventLogger.log(e);
        }
    }
}
