package app.privacy;

/**
 * Returns {@code true} when called again within one second of the previous call.
 * Every call updates {@code lastClickTime}.
 */
public class ClickThrottle {
    public static long lastClickTime = 0;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean ok = now - lastClickTime >= 1000;
        lastClickTime = now;
        return !ok;
    }
}
