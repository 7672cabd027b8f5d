package cn.jiguang.config4;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the Wi-Fi location scan: whether it runs, the weakest signal kept (dBm), how many
 * networks a scan keeps, how much (percent) a scan must differ from the last one to be recorded,
 * and the BSSIDs of the last recorded scan.
 */
public class GpsConfig {
    public static volatile boolean enabled = true;
    public static volatile int minRssi = -100;
    public static volatile int maxResults = 10;
    public static volatile int minDiffPercent = 30;
    public static List<Long> knownBssids = new ArrayList<>();
}
