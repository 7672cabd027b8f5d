package com.kwad.components.core.lifecycle;

/** A page of the SDK (an ad activity or fragment) whose life the registry follows. */
public interface LifecycleTarget {
}
