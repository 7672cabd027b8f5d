package base.log.core;

/** The app's logger, set at start. */
public final class LogHelper {
    private static BaseLogger logger;

    public static void init(BaseLogger baseLogger) {
        logger = baseLogger;
    }

    public static void d(String message) {
        if (logger != null) {
            logger.log(android.util.Log.DEBUG, message);
        }
    }
}
