/*
 * Hands out a token from one process-wide TokenProvider that IdProviderFactory builds on first
 * use. getToken rejects a null context and any call on the main thread, initializes once, then
 * asks the provider for the token. It returns null when no provider exists or when the provider
 * throws.
 */
package app.identity;

import android.content.Context;
import android.os.Looper;

import app.cache.device.providers.IdProviderFactory;
import app.util.codec.ByteStringDecoder;

public class ProviderRegistry {
    public static TokenProvider provider;
    /**
     * Set once creation has been attempted, so a factory that returned null is not called again.
     */
    public static boolean initialized;

    public static synchronized String getToken(Context context) {
        if (context == null) {
            throw new RuntimeException(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(
                    ByteStringDecoder
                            .decode(new byte[] {}, new byte[] {}));
        }
        ensureInitialized(context);
        TokenProvider current = provider;
        if (current != null)
            try {
                return current.provide(context);
            } catch (Exception e) {
                return null;
            }
        else {
            return null;
        }
    }

    public static void ensureInitialized(Context context) {
        // Double-checked lock: the outer test skips locking after setup, and the inner test stops
        // two racing threads from both calling the factory.
        if (provider == null && !initialized) {
            synchronized (ProviderRegistry.class) {
                if (provider == null && !initialized) {
                    provider = IdProviderFactory.create(context);
                    initialized = true;
                }
            }
        }
    }
}
