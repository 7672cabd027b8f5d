package app.sdk.feature.module.provider;

import androidx.annotation.AnyThread;

import java.util.ServiceLoader;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.NotImplementedError;

import app.util.codec.ByteStringDecoder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public interface PluginProvider {
    ProviderHolder Companion = ProviderHolder.INSTANCE;

    boolean isAvailable();

    public static final class ProviderHolder {
        public static volatile PluginProvider instance = null;
        public static final ReentrantLock lock = new ReentrantLock();
        public static final ProviderHolder INSTANCE = new ProviderHolder();

        @AnyThread
        public final PluginProvider get() {
            if (instance == null) {
                lock.lock();
                try {
                    if (instance == null) {
                        PluginProvider it;
                        ServiceLoader loader = ServiceLoader.load(PluginProvider.class);
                        // At most one implementation may be registered
                        int n = CollectionsKt.count(loader);
                        if (n == 0) {
                            it = null;
                        } else if (n == 1) {
                            it = (PluginProvider) CollectionsKt.first(loader);
                        } else {
                            throw new NotImplementedError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + n
                                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                    + String.valueOf(PluginProvider.class) + ".");
                        }
                        instance = it;
                    }
                    Unit unit = Unit.INSTANCE;
                }
                finally {
                    lock.unlock();
                }
            }
            return instance;
        }
    }
}
