package cn.jiguang.deviceinfo;

/** Set while the core is stopped: timed-out work is then dropped instead of being retried. */
public class TaskBlocker {
    private static volatile boolean blocked = false;

    public static boolean isBlocked() {
        return blocked;
    }

    public static void setBlocked(boolean value) {
        blocked = value;
    }
}
