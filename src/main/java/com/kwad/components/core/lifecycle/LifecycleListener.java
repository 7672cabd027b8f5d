package com.kwad.components.core.lifecycle;

/** Told when the SDK's pages come and go. */
public class LifecycleListener {
    public void onTargetAdded(LifecycleTarget target) {
    }

    public void onTargetRemoved(LifecycleTarget target) {
    }

    public void onEvent(Object target) {
    }
}
