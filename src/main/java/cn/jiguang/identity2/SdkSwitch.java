package cn.jiguang.identity2;

/** Whether the core SDK may run; the app or the server can switch it off. */
public class SdkSwitch {
    private static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
