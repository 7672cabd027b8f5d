package com.kwad.components.core.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Follows the SDK's open pages and tells its listeners when one opens or closes. */
public final class LifecycleRegistry {
    private static final LifecycleRegistry INSTANCE = new LifecycleRegistry();
    private final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();

    private LifecycleRegistry() {
    }

    public static LifecycleRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    public void addTarget(LifecycleTarget target) {
        for (LifecycleListener listener : listeners) {
            listener.onTargetAdded(target);
        }
    }

    public void removeTarget(LifecycleTarget target) {
        for (LifecycleListener listener : listeners) {
            listener.onTargetRemoved(target);
        }
    }
}
