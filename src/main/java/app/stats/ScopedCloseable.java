package app.stats;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The file fetches running, by key, and the executor they run on (one shared instance). */
public final class ScopedCloseable {
    public static final Object lock = new Object();
    public static final Companion Companion = new Companion();
    public static volatile ScopedCloseable instance;

    public final ConcurrentHashMap<String, FetchTask> tasks = new ConcurrentHashMap<>();
    public final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static final class Companion {
        public ScopedCloseable create() {
            ScopedCloseable result = instance;
            if (result == null) {
                synchronized (lock) {
                    result = instance;
                    if (result == null) {
                        result = new ScopedCloseable();
                        instance = result;
                    }
                }
            }
            return result;
        }
    }
}
