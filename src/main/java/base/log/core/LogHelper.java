package base.log.core;

/** The app's logger, set at start. */
public final class LogHelper {
    private static BaseLogger logger;

    public static void init(BaseLogger baseLogger) {
        logger = baseLogger;
    }
}
