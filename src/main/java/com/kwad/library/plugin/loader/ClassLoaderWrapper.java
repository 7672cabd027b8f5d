package com.kwad.library.plugin.loader;

/** The host's class loader, as the parent of a plugin's loader: it hands every lookup on. */
public final class ClassLoaderWrapper extends ClassLoader {
    private final ClassLoader host;

    public ClassLoaderWrapper(ClassLoader host) {
        super(host);
        this.host = host;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        return host.loadClass(name);
    }
}
