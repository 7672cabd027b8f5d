package app.common;

/** A step a dialog runs with a value when the user acts. */
public interface ActivityLauncher<T> {
    void call(T value);
}
