/*
 * Configures the shared NetManager once from a NetRequest: launch copies the request's base URL,
 * OkHttp client, converter factories and hook into it, and a static flag turns later calls into
 * no-ops.
 */
package app.net;

import com.weldeza.net.NetManager;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ActivityLauncher {
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        // Configures the shared NetManager only on the first call.
        public final void launch(NetRequest request) {
            if (!getInitialized().get()) {
                NetManager manager = NetManager.Companion.getInstance();
                manager.setBaseUrl(request.getUrl());
                manager.setOkHttpClient(request.getClient());
                manager.setConverterFactories(request.getPrefixes());
                manager.attachHook(request.getHook());
                // The flag is set only after all setters return, so if one throws the next launch
                // repeats the whole setup.
                getInitialized().set(true);
            }
        }
    }

    public static final AtomicBoolean getInitialized() {
        return initialized;
    }
}
