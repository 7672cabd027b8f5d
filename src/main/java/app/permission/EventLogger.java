package app.permission;

/** Handed to a host whose permission was denied, standing for the way to the app's settings. */
public interface EventLogger {
}
