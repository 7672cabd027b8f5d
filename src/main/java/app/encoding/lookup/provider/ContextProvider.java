package app.encoding.lookup.provider;

import java.util.concurrent.CopyOnWriteArrayList;

/** Parts that add a JSON section (such as the running experiments) to the app's reports. */
public final class ContextProvider {
    public interface EventLogger {
        String provide();
    }

    public static final CopyOnWriteArrayList<EventLogger> providers = new CopyOnWriteArrayList<>();

    public static void register(EventLogger provider) {
        providers.addIfAbsent(provider);
    }
}
