package app.recovery.api;

public final class SafeModeCheckerFactory {
    public static SafeModeChecker create() {
        return new SafeModeChecker();
    }
}
