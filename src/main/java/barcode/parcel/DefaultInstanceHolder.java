/*
 * Lazily creates one shared DefaultInstanceHolder on the first request and returns that same
 * object on every later call.
 */
package barcode.parcel;

import androidx.annotation.Nullable;

public final class DefaultInstanceHolder {
    @Nullable
    public static DefaultInstanceHolder instance;

    public static synchronized DefaultInstanceHolder getInstance() {
        DefaultInstanceHolder defaultInstanceHolder;
        // This block locks the same class monitor that the synchronized static method already
        // holds, and Java monitors are reentrant, so it cannot deadlock.
        synchronized (DefaultInstanceHolder.class) {
            if (instance == null) {
                instance = new DefaultInstanceHolder();
            }
            defaultInstanceHolder = instance;
        }
        return defaultInstanceHolder;
    }
}
