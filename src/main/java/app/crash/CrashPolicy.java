package app.crash;

/** Marks an uncaught-exception handler that already applies the app's crash policy. */
public interface CrashPolicy {
}
