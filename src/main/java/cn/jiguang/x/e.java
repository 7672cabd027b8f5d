package cn.jiguang.x;

/**
 * Settings of the location report that the server's location config sets (f.a(Context, String)):
 * packages whose presence stops the cell/Wi-Fi collection (j) and service names looked for in the
 * installed packages (k), the three collection switches (b, a, c), the three report intervals in
 * seconds (e, d, f), the Wi-Fi signal floor in dBm (h), how many networks a report keeps (g), the
 * change in percent a new scan needs (i), the config's own refresh interval in seconds (l) and two
 * further limits (m, n). g, h, i, l, m, n start at the defaults f.a uses when the server leaves a
 * field out; the intervals d, e, f (which f.a takes only when sent) start at l's default.
 */
public class e {
    public static volatile boolean a = true;
    public static volatile boolean b = true;
    public static volatile boolean c = true;
    public static volatile int d = 3600;
    public static volatile int e = 3600;
    public static volatile int f = 3600;
    public static volatile int g = 20;
    public static volatile int h = -90;
    public static volatile int i = 30;
    public static volatile String j = "";
    public static volatile String k = "";
    public static volatile int l = 3600;
    public static volatile int m = 240;
    public static volatile int n = 800;
}
