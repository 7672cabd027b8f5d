/*
 * Abstract base that runs a cached file through a SafeModeChecker: it checks once on construction,
 * then registers a CacheApi callback so that each change notification runs the check again.
 * checkSafeMode opens CACHE_FILE, logs a warning and returns if no stream is available, and
 * otherwise passes the stream with a name to the checker. Subclasses supply the other
 * ContextProvider methods.
 */
package app.recovery.handler;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import app.util.codec.ByteStringDecoder;

import app.cache.prefetch.CacheApi;
import app.device.util.IoUtils;
import app.recovery.api.SafeModeChecker;
import app.recovery.api.SafeModeCheckerFactory;

public abstract class CrashReporter implements ContextProvider {

    public static final String CACHE_FILE = ByteStringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Field initializers run before the constructor body, so the checker already exists when the
     * constructor calls checkSafeMode.
     */
    public final SafeModeChecker safeModeChecker = SafeModeCheckerFactory.create();

    public CrashReporter() {
        String name = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        checkSafeMode(name);
        CacheApi.register(
                new CacheApi.Callback2() {
                    @Override
                    public void onChanged(String path) {
                        // The path argument is ignored; each notification runs the check with a
                        // fixed decoded name.
                        checkSafeMode(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
                },
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    }


    @Override
    public SafeModeChecker getSafeModeChecker() {
        return safeModeChecker;
    }

    /**
     * The method is final so that a subclass, not yet initialized during the constructor call,
     * cannot override it.
     */
    public final void checkSafeMode(String name) {
        InputStream in = CacheApi.openStream(CACHE_FILE);
        if (in == null) {
            Log.w(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
            return;
        }

        try {
            safeModeChecker.checkStream(in, name);
        } catch (IOException e) {
            // Wrapping the IOException unchecked lets it propagate out of the constructor or the
            // callback, while finally still closes the stream.
            throw new RuntimeException(e);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

}
