package cn.jiguang.util;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Call limits of the device-info reads: checkLimit(key, ...) answers true when the key was
 * already read maxCount times within the interval (the read is skipped), else counts this read.
 */
public class ThrottleUtils {
    private static final long DEFAULT_INTERVAL = 30000L;
    private static final Map<String, LinkedList<Long>> calls = new HashMap<>();

    public static boolean checkLimit(String key) {
        return checkLimit(key, DEFAULT_INTERVAL, 1);
    }

    public static boolean checkLimit(String key, long intervalMs) {
        return checkLimit(key, intervalMs, 1);
    }

    public static synchronized boolean checkLimit(String key, long intervalMs, int maxCount) {
        long now = System.currentTimeMillis();
        LinkedList<Long> times = calls.get(key);
        if (times == null) {
            times = new LinkedList<>();
            calls.put(key, times);
        }
        while (!times.isEmpty() && now - times.getFirst() >= intervalMs) {
            times.removeFirst();
        }
        if (times.size() >= maxCount) {
            return true;
        }
        times.addLast(now);
        return false;
    }
}
