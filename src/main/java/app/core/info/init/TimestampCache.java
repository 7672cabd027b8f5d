package app.core.info.init;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.analytics2.ExecutorHolder;

public class TimestampCache {

    public static final HashMap<String, Long> timestamps = new HashMap<String, Long>(20);
    public static long lastCleanup = System.currentTimeMillis();

    public static synchronized void mark(String id) {
        timestamps.put(id, System.currentTimeMillis());
        cleanup();
    }

    /**
     * Returns the elapsed time from a mark that was set by the {@code mark} method,
     * or -1 if there is none.
     */
    public static synchronized long elapsedSince(String id) {
        if (timestamps.containsKey(id)) {
            long start = timestamps.get(id);
            long now = System.currentTimeMillis();

            // a mark later than now yields no elapsed time
            if (now >= start) {
                return now - start;
            }
        }

        cleanup();

        return -1;
    }

    /**
     * Cleans up the timestamps dataset.
     */
    public static synchronized void cleanup() {
        if (System.currentTimeMillis() - lastCleanup > TimeUnit.HOURS.toMillis(2)) {
            ExecutorHolder.executor.execute(new Runnable() {
                @Override
                public void run() {
                    long now = System.currentTimeMillis();
                    synchronized (TimestampCache.class) {
                        Iterator<Map.Entry<String, Long>> it = getTimestamps().entrySet().iterator();

                        while (it.hasNext()) {
                            Map.Entry<String, Long> pair = it.next();
                            long value = pair.getValue();

                            // removes entries from the future or older than six hours
                            if (value > now || now - value > TimeUnit.HOURS.toMillis(6)) {
                                it.remove();
                            }
                        }
                    }
                }
            });

            lastCleanup = System.currentTimeMillis();
        }
    }

    public static HashMap getTimestamps() {
        return timestamps;
    }

}
