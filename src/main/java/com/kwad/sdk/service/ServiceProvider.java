package com.kwad.sdk.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's services by interface: put at start-up, read where needed. */
public final class ServiceProvider {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceProvider() {
    }

    public static <T> void put(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) SERVICES.get(type);
    }
}
