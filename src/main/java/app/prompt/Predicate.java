package app.prompt;

/** A step of the install prompt that runs with a value and answers whether it went ahead. */
public interface Predicate<T> {
    boolean call(T value);
}
