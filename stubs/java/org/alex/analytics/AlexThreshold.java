// Stand-in for the thresholds of the publisher's "Alex" analytics SDK: named switches with a
// default value that the SDK's config may override.
package org.alex.analytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum AlexThreshold {
    ENABLE_ALEX(1L);

    private static final Map<Integer, Long> overrides = new ConcurrentHashMap<>();
    private final long value;

    AlexThreshold(long value) {
        this.value = value;
    }

    public long getValue() {
        Long set = overrides.get(ordinal());
        return set != null ? set : value;
    }

    public boolean isEnable() {
        return getValue() != 0L;
    }

    public static long getLongValue(int id) {
        AlexThreshold[] all = values();
        if (id < 0 || id >= all.length) {
            throw new IllegalArgumentException("no threshold " + id);
        }
        return all[id].getValue();
    }

    public static void set(AlexThreshold threshold, long value) {
        overrides.put(threshold.ordinal(), value);
    }
}
