package app.lib.components.provider;

/**
 * Hands out an instance when asked, possibly built lazily.
 */
public interface InstanceProvider<T> {
    T get();
}
