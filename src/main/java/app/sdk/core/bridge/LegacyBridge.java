package app.sdk.core.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Where the app's older SDK layers hand their delegates (loggers, hooks) to the newer code. */
public final class LegacyBridge {
    public static final List<Object> delegates = new CopyOnWriteArrayList<>();

    public static void register(Object delegate) {
        delegates.add(delegate);
    }
}
