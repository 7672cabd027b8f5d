/*
 * Reads analytics thresholds through AlexThreshold, using the enum's ordinal as the id and falling
 * back to its built-in value whenever that lookup throws.
 */
package app.bootstrap;

import org.alex.analytics.AlexThreshold;

public class ThresholdUtils {

    public static long getThreshold(int thresholdId) {
        return AlexThreshold.getLongValue(thresholdId);
    }

    public static long getThreshold(AlexThreshold threshold) {
        try {
            return getThreshold(threshold.ordinal());
        } catch (Exception ignored) {
        }
        return threshold.getValue();
    }

}
